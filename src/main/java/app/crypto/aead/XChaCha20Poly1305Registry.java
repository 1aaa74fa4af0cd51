package app.crypto.aead;

import java.security.GeneralSecurityException;

import base.KeyFactory;

import bytes.SecretBytes;

import internal.KeyManagerEntry;
import internal.KeyParserEntry;
import internal.KeySerializerEntry;
import internal.ParametersSerializerEntry;
import internal.TypeUrlBytes;

import keys.Variant;
import keys.XChaCha20Poly1305Key;
import keys.XChaCha20Poly1305Parameters;

import player.Logs;

import proto.OutputPrefixType;

/**
 * Wires the XChaCha20Poly1305 key type to the key factory and to adapters of kinds 0, 1 and 2. The
 * entries are built once, when the class loads.
 */
public abstract class XChaCha20Poly1305Registry {
    public static final KeyManagerEntry keyManager;
    public static final KeyParserEntry keyParser;
    public static final KeySerializerEntry keySerializer;
    public static final ParametersSerializerEntry parametersSerializer;

    static {
        // The key parser and the parameters serializer share this type URL.
        SecretBytes typeUrl = TypeUrlBytes.of("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyManager = new KeyManagerEntry(XChaCha20Poly1305Parameters.class, new KeyFactory(29));
        keyParser = new KeyParserEntry(typeUrl, new XChaCha20Poly1305Adapter(0));
        keySerializer = new KeySerializerEntry(XChaCha20Poly1305Key.class, new XChaCha20Poly1305Adapter(1));
        XChaCha20Poly1305Adapter xChaCha20Poly1305Adapter = new XChaCha20Poly1305Adapter(2);
        parametersSerializer = new ParametersSerializerEntry(typeUrl, xChaCha20Poly1305Adapter);
    }

    /**
     * An unmapped variant is logged and yields null instead of an exception.
     */
    public static OutputPrefixType toOutputPrefixType(Variant variant) throws GeneralSecurityException {
        OutputPrefixType outputPrefixType;
        if (Variant.TINK.equals(variant)) {
            outputPrefixType = OutputPrefixType.TINK;
            return outputPrefixType;
        }
        if (Variant.CRUNCHY.equals(variant)) {
            outputPrefixType = OutputPrefixType.CRUNCHY;
            return outputPrefixType;
        }
        if (Variant.RAW.equals(variant)) {
            outputPrefixType = OutputPrefixType.RAW;
            return outputPrefixType;
        }
        Logs.error(variant, "Unable to serialize variant: ");
        return null;
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        Variant variant;
        // Relies on enum ordinals: 1 maps to TINK, 2 and 4 map to CRUNCHY, and 3 maps to RAW. All
        // other ordinals throw. Since 2 and 4 both become CRUNCHY, one of them changes in a parse
        // and serialize round trip.
        int ordinal = outputPrefixType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2 && ordinal != 4) {
                if (ordinal != 3) {
                    String message = "Unable to parse OutputPrefixType: ";
                    int number = outputPrefixType.getNumber();
                    throw new GeneralSecurityException(message + number);
                }
                variant = Variant.RAW;
                return variant;
            }
            variant = Variant.CRUNCHY;
            return variant;
        }
        variant = Variant.TINK;
        return variant;
    }
}
