package tink.keyset;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kms.KmsClient;
import text.TextUtils;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();

    public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
        // The iterator walks a snapshot, so clients added meanwhile are not seen.
        Iterator<KmsClient> it = clients.iterator();
        while (true) {
            if (!it.hasNext()) {
                throw new GeneralSecurityException(TextUtils.concat("No KMS client does support: ", keyUri));
            }
            KmsClient next = it.next();
            next.getClass();
            if (keyUri.toLowerCase(Locale.US).startsWith("android-keystore://")) {
                return next;
            }
        }
    }
}
