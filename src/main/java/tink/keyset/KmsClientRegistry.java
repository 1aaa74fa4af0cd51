/*
 * Keeps a shared list of KmsClient instances. getClient returns the first client, in list order,
 * whose doesSupport accepts the key URI, and otherwise throws GeneralSecurityException naming the
 * URI.
 */
package tink.keyset;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.crypto.tink.KmsClient;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();

    public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
        // The iterator walks a snapshot, so clients added mid-lookup are not seen.
        Iterator<KmsClient> it = clients.iterator();
        while (true) {
            if (!it.hasNext()) {
                throw new GeneralSecurityException("No KMS client does support: " + keyUri);
            }
            KmsClient next = it.next();
            next.getClass();
            if (next.doesSupport(keyUri)) {
                return next;
            }
        }
    }
}
