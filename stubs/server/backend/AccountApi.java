// Backend replacement for the app's server: accounts, activation codes, login and profile APIs.
package backend;

import java.util.Random;

import me.taltetra.sharedjava.model.ActivatePhoneNumberAPI;
import me.taltetra.sharedjava.model.ChangePasswordAPI;
import me.taltetra.sharedjava.model.ForgotPasswordAPI;
import me.taltetra.sharedjava.model.GetActivationCodeAPI;
import me.taltetra.sharedjava.model.GetUserProfileAPI;
import me.taltetra.sharedjava.model.LoginByEmailAPI;
import me.taltetra.sharedjava.model.LoginBySocialAPI;
import me.taltetra.sharedjava.model.LogoutAPI;
import me.taltetra.sharedjava.model.RegisterAPI;
import me.taltetra.sharedjava.model.UpdateUserAvatarAPI;
import me.taltetra.sharedjava.model.UpdateUserEnglishCommunicateAPI;
import me.taltetra.sharedjava.model.UpdateUserIntroAPI;
import me.taltetra.sharedjava.model.UpdateUserPhoneNumberAPI;
import me.taltetra.sharedjava.model.UpdateUserSocialAPI;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

import static me.taltetra.sharedjava.model.constanst.AC.MessageCode.*;

class AccountApi {
    private static final Random random = new Random();

    static void register(BackendServer s) {
        State st = s.state;
        s.on(GetActivationCodeAPI.class, GetActivationCodeAPI.Request.class, (key, q) -> {
            if (byPhone(st, q.phoneNumber) != null) {
                throw new BackendServer.Fail(PHONE_HAS_BEEN_USING);
            }
            String code = String.format("%04d", random.nextInt(10000));
            st.codes.put(q.phoneNumber, code);
            // The code goes to standard output, not to the phone as a text message.
            System.out.println("SMS to " + q.phoneNumber + ": " + code);
            return new GetActivationCodeAPI.Response();
        });
        s.on(ActivatePhoneNumberAPI.class, ActivatePhoneNumberAPI.Request.class, (key, q) -> {
            checkCode(st, q.phoneNumber, q.activationCode);
            st.activatedPhones.add(q.phoneNumber);
            return new ActivatePhoneNumberAPI.Response();
        });
        s.on(RegisterAPI.class, RegisterAPI.Request.class, (key, q) -> {
            if (st.userByEmail(q.email) != null) {
                throw new BackendServer.Fail(EMAIL_HAS_BEEN_USING);
            }
            if (byPhone(st, q.phone) != null) {
                throw new BackendServer.Fail(PHONE_HAS_BEEN_USING);
            }
            if (bySocial(st, q.socialId) != null) {
                throw new BackendServer.Fail(FACEBOOK_HAS_BEEN_USING);
            }
            if (!st.activatedPhones.contains(q.phone)) {
                throw new BackendServer.Fail(PHONE_HAVE_NOT_ACTIVATED_YET);
            }
            State.User u = new State.User();
            UserDetail d = u.d;
            d.userId = st.newId();
            d.socialType = q.socialType;
            d.socialId = q.socialId;
            d.familyName = q.familyName;
            d.middleName = q.middleName;
            d.givenName = q.givenName;
            d.birthday = q.birthday;
            d.sex = q.sex;
            d.phone = q.phone;
            d.email = q.email;
            d.avatar = q.avatar;
            d.intro = q.intro;
            d.isEnglishCommunicative = q.isEnglishCommunicative;
            d.joinedDate = System.currentTimeMillis() / 1000;
            u.password = q.password;
            st.users.put(d.userId, u);
            return st.detail(u);
        });
        s.on(LoginByEmailAPI.class, LoginByEmailAPI.Request.class, (key, q) -> {
            State.User u = st.userByEmail(q.email);
            if (u == null) {
                throw new BackendServer.Fail(NOT_EXIST);
            }
            if (!u.password.equals(q.password)) {
                throw new BackendServer.Fail(WRONG_PASSWORD);
            }
            return st.detail(u);
        });
        s.on(LoginBySocialAPI.class, LoginBySocialAPI.Request.class, (key, q) -> {
            State.User u = bySocial(st, q.socialId);
            if (u == null) {
                throw new BackendServer.Fail(NOT_EXIST);
            }
            return st.detail(u);
        });
        s.on(LogoutAPI.class, LogoutAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.d.isAvailable = false;
            return st.detail(u);
        });
        s.on(ChangePasswordAPI.class, ChangePasswordAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            if (!u.password.equals(q.currentPassword)) {
                throw new BackendServer.Fail(WRONG_PASSWORD);
            }
            u.password = q.newPassword;
            return st.detail(u);
        });
        s.on(ForgotPasswordAPI.class, ForgotPasswordAPI.Request.class, (key, q) -> {
            State.User u = st.userByEmail(q.email);
            if (u == null) {
                throw new BackendServer.Fail(NOT_EXIST);
            }
            u.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
            // The new password is printed rather than mailed to the user.
            System.out.println("Mail to " + u.d.email + ": your new password is " + u.password);
            return new ForgotPasswordAPI.Response();
        });
        s.on(UpdateUserPhoneNumberAPI.class, UpdateUserPhoneNumberAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId), other = byPhone(st, q.phoneNumber);
            checkCode(st, q.phoneNumber, q.activationCode);
            if (other != null && other != u) {
                throw new BackendServer.Fail(PHONE_HAS_BEEN_USING);
            }
            u.d.phone = q.phoneNumber;
            return st.detail(u);
        });
        s.on(UpdateUserSocialAPI.class, UpdateUserSocialAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId), other = bySocial(st, q.socialId);
            if (other != null && other != u) {
                throw new BackendServer.Fail(FACEBOOK_HAS_BEEN_USING);
            }
            u.d.socialId = q.socialId;
            u.d.socialType = q.socialType;
            return st.detail(u);
        });
        s.on(UpdateUserAvatarAPI.class, UpdateUserAvatarAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.d.avatar = q.avatar;
            return st.detail(u);
        });
        s.on(UpdateUserIntroAPI.class, UpdateUserIntroAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.d.intro = q.intro;
            return st.detail(u);
        });
        s.on(UpdateUserEnglishCommunicateAPI.class, UpdateUserEnglishCommunicateAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.d.isEnglishCommunicative = q.isEnglishCommunicative;
            return st.detail(u);
        });
        s.on(GetUserProfileAPI.class, GetUserProfileAPI.Request.class, (key, q) -> st.detail(st.user(q.userId)));
    }

    private static void checkCode(State st, String phone, String code) {
        if (code == null || !code.equals(st.codes.get(phone))) {
            throw new BackendServer.Fail(AC.MessageCode.WRONG_CODE);
        }
    }

    private static State.User byPhone(State st, String phone) {
        return st.find(u -> phone != null && phone.equals(u.d.phone));
    }

    private static State.User bySocial(State st, String socialId) {
        return st.find(u -> socialId != null && socialId.equals(u.d.socialId));
    }
}
