/*
 * Declares no methods, so implementing it adds only a type that code can check for.
 */
package me.taltetra.sharedjava.model.template;

public interface IResponse {
}
