/*
 * Lets the sending code ask any request for its endpoint without knowing its concrete type.
 */
package me.taltetra.sharedjava.model.template;

public interface IRequest {

    public abstract String getURL();
}
