// Stand-in for Firebase (the real SDK is not served): com.google.firebase.auth.FirebaseAuth
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Email/password accounts kept on this device, in files/firebase/auth/accounts.json under the app's
 * files directory: the accounts (uid, email, password, display name, verified flag, creation time),
 * the unused action codes, and the signed-in uid, which lasts across starts until signOut().
 *
 * sendEmailVerification appends a message {"email", "code", "continueUrl"} to the JSON array in
 * files/firebase/auth/outbox.json; the address becomes verified when that code is applied with
 * applyActionCode(code), which is what opening the emailed link does. A code works once.
 *
 * Every operation does its work when called and completes its Task asynchronously (listeners are
 * posted to the main Looper).
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    static final class Account {
        String uid;
        String email;
        String password;
        String displayName;
        boolean emailVerified;
        long creationTimestamp;
    }

    static final class ActionCode {
        String uid;
        String email;
    }

    static final class Store {
        List<Account> accounts = new ArrayList<>();
        Map<String, ActionCode> actionCodes = new HashMap<>();
        String signedInUid;
    }

    private final FirebaseApp app;
    private final Gson gson = new Gson();
    private final File accountsFile;
    private final File outboxFile;
    private final Store store;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        File dir = new File(app.getApplicationContext().getFilesDir(), "firebase/auth");
        accountsFile = new File(dir, "accounts.json");
        outboxFile = new File(dir, "outbox.json");
        try {
            store = accountsFile.exists() ? gson.fromJson(read(accountsFile), Store.class) : new Store();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Account signedIn = byUid(store.signedInUid);
        if (signedIn != null) currentUser = new FirebaseUser(this, signedIn);
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
        store.signedInUid = null;
        try {
            save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return run(() -> signIn(checkPassword(email, password)));
    }

    /** Creates the account and signs it in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return run(() -> {
            // This stub rejects only a duplicate address and never checks the email format or the
            // password length, unlike Firebase Authentication, which fails with
            // ERROR_INVALID_EMAIL for a malformed address and with
            // FirebaseAuthWeakPasswordException for a password under six characters.
            if (byEmail(email) != null) {
                throw new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            Account account = new Account();
            account.uid = randomString(28);
            account.email = email;
            account.password = password;
            account.creationTimestamp = System.currentTimeMillis();
            store.accounts.add(account);
            return signIn(account);
        });
    }

    /** Applies an emailed action code: marks the address it was sent to as verified. */
    public Task<Void> applyActionCode(String code) {
        return run(() -> {
            ActionCode actionCode = store.actionCodes.get(code);
            Account account = actionCode == null ? null : byUid(actionCode.uid);
            // Stored codes never expire in this stub, so a code fails here only when it is
            // unknown, already used, or its account's address has since changed; the real service
            // also rejects expired codes with ERROR_EXPIRED_ACTION_CODE.
            if (account == null || !account.email.equalsIgnoreCase(actionCode.email)) {
                throw new FirebaseAuthActionCodeException("ERROR_INVALID_OOB_CODE",
                        "The action code is invalid. This can happen if the code is malformed, expired, or has already been used.");
            }
            store.actionCodes.remove(code);
            account.emailVerified = true;
            return null;
        });
    }

    // ---- used by FirebaseUser ----

    /** Does the work now, under the lock, saves the accounts, and completes the task with its outcome. */
    <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        T result;
        synchronized (this) {
            try {
                result = work.call();
                save();
            } catch (Exception e) {
                source.setException(e);
                return source.getTask();
            }
        }
        source.setResult(result);
        return source.getTask();
    }

    Account account(String uid) throws FirebaseAuthInvalidUserException {
        Account account = byUid(uid);
        if (account == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        return account;
    }

    Account byEmail(String email) {
        for (Account a : store.accounts) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    Account checkPassword(String email, String password) throws FirebaseAuthException {
        Account account = byEmail(email);
        if (account == null) {
            throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (!account.password.equals(password)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.");
        }
        return account;
    }

    /** Writes a verification message for the account's current address to the outbox. */
    void sendVerification(Account account, ActionCodeSettings settings) throws IOException {
        String code = randomString(40);
        ActionCode actionCode = new ActionCode();
        actionCode.uid = account.uid;
        actionCode.email = account.email;
        store.actionCodes.put(code, actionCode);

        JsonArray outbox = outboxFile.exists() ? JsonParser.parseString(read(outboxFile)).getAsJsonArray() : new JsonArray();
        JsonObject message = new JsonObject();
        message.addProperty("email", account.email);
        message.addProperty("code", code);
        message.addProperty("continueUrl", settings == null ? null : settings.getUrl());
        outbox.add(message);
        write(outboxFile, gson.toJson(outbox));
    }

    private AuthResult signIn(Account account) {
        store.signedInUid = account.uid;
        currentUser = new FirebaseUser(this, account);
        return new AuthResult(currentUser);
    }

    private Account byUid(String uid) {
        for (Account a : store.accounts) if (a.uid.equals(uid)) return a;
        return null;
    }

    private void save() throws IOException {
        write(accountsFile, gson.toJson(store));
    }

    private static String randomString(int length) {
        StringBuilder s = new StringBuilder(length);
        for (int i = 0; i < length; i++) s.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return s.toString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
