// Backend replacement for the app's server: driver onboarding APIs (bikes, verification, staff approval).
package backend;

import me.taltetra.sharedjava.model.AddBikeAPI;
import me.taltetra.sharedjava.model.AddVerificationAPI;
import me.taltetra.sharedjava.model.ConfirmVerifiedUserAPI;
import me.taltetra.sharedjava.model.GetUserVerifiedStatusAPI;
import me.taltetra.sharedjava.model.GetVerifiedContactOfflineAPI;
import me.taltetra.sharedjava.model.RequestVerifyAPI;
import me.taltetra.sharedjava.model.UpdateMyCurrentBikeAPI;
import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.constanst.AC;

class VerifyApi {

    static void register(BackendServer s) {
        State st = s.state;
        s.on(AddBikeAPI.class, AddBikeAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            Bike b = new Bike();
            b.bikeId = st.newId();
            b.licensePlate = q.licensePlate;
            b.model = q.model;
            b.description = q.description;
            u.d.bikes.add(b);
            return st.detail(u);
        });
        s.on(UpdateMyCurrentBikeAPI.class, UpdateMyCurrentBikeAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            if (u.d.bikes.stream().noneMatch(b -> b.bikeId == q.bikeId)) {
                throw new BackendServer.Fail(AC.MessageCode.NOT_BELONG_TO);
            }
            u.d.currentBikeId = q.bikeId;
            return new UpdateMyCurrentBikeAPI.Response();
        });
        s.on(AddVerificationAPI.class, AddVerificationAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.verification = q;
            if (u.verified == AC.VerifiedStatus.UNVERIFIED) {
                u.verified = AC.VerifiedStatus.PENDING_VERIFIED;
            }
            return new AddVerificationAPI.Response();
        });
        s.on(RequestVerifyAPI.class, RequestVerifyAPI.Request.class, (key, q) -> {
            st.user(q.userId).contacts = q;
            return new RequestVerifyAPI.Response();
        });
        s.on(GetUserVerifiedStatusAPI.class, GetUserVerifiedStatusAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            GetUserVerifiedStatusAPI.Response r = new GetUserVerifiedStatusAPI.Response();
            r.status = u.verified;
            if (u.verification != null) {
                r.faceImageUrl = u.verification.faceImageUrl;
                r.frontSideIdCardImageUrl = u.verification.frontSideIdCardImageUrl;
                r.backSideIdCardImageUrl = u.verification.backSideIdCardImageUrl;
                r.frontSideDriverLicenseImageUrl = u.verification.frontSideDriverLicenseImageUrl;
                r.backSideDriverLicenseImageUrl = u.verification.backSideDriverLicenseImageUrl;
            }
            return r;
        });
        // Staff action (no app screen): approves the user as a driver.
        s.on(ConfirmVerifiedUserAPI.class, ConfirmVerifiedUserAPI.Request.class, (key, q) -> {
            st.user(q.userId).verified = AC.VerifiedStatus.VERIFIED;
            return new ConfirmVerifiedUserAPI.Response();
        });
        s.on(GetVerifiedContactOfflineAPI.class, GetVerifiedContactOfflineAPI.Request.class, (key, q) -> {
            GetVerifiedContactOfflineAPI.Response r = new GetVerifiedContactOfflineAPI.Response();
            r.groupContacts = st.offices;
            return r;
        });
    }
}
