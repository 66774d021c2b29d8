// Stand-in for Firebase (the real SDK is not served): com.google.firebase.auth.FirebaseUser
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * A signed-in account as last read: email, display name and verified flag are refreshed by reload()
 * and by this user's own updates, not by changes made elsewhere (such as applyActionCode).
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final long creationTimestamp;
    private String email;
    private String displayName;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.uid = account.uid;
        this.creationTimestamp = account.creationTimestamp;
        refresh(account);
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    public FirebaseUserMetadata getMetadata() {
        return new FirebaseUserMetadata(creationTimestamp);
    }

    public Task<Void> reload() {
        return auth.run(() -> {
            refresh(auth.account(uid));
            return null;
        });
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return auth.run(() -> {
            FirebaseAuth.Account account = auth.account(uid);
            if (request.isDisplayNameSet()) account.displayName = request.getDisplayName();
            refresh(account);
            return null;
        });
    }

    public Task<Void> sendEmailVerification(ActionCodeSettings settings) {
        return auth.run(() -> {
            auth.sendVerification(auth.account(uid), settings);
            return null;
        });
    }

    /** Checks the credential's password, and that it names this user. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        return auth.run(() -> {
            FirebaseAuth.Account account = auth.checkPassword(credential.email, credential.password);
            if (!account.uid.equals(uid)) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            return null;
        });
    }

    /** The new address is not verified until a new verification code is applied. */
    public Task<Void> updateEmail(String email) {
        return auth.run(() -> {
            FirebaseAuth.Account account = auth.account(uid);
            FirebaseAuth.Account other = auth.byEmail(email);
            if (other != null && other != account) {
                throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            // Unlike Firebase, this does not check the address format or ask for a recent sign-in
            // before changing the email.
            account.email = email;
            account.emailVerified = false;
            refresh(account);
            return null;
        });
    }

    public Task<Void> updatePassword(String password) {
        return auth.run(() -> {
            // Unlike Firebase, this accepts any password, including one shorter than six
            // characters, and does not require a recent sign-in.
            auth.account(uid).password = password;
            return null;
        });
    }

    private synchronized void refresh(FirebaseAuth.Account account) {
        email = account.email;
        displayName = account.displayName;
        emailVerified = account.emailVerified;
    }
}
