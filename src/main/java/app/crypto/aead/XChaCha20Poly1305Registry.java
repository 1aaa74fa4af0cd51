/*
 * Builds, once at class load, the four Tink serialization objects that bind XChaCha20Poly1305 keys
 * and parameters to their proto form, and holds the two mappings between Tink variants and proto
 * output prefix types that the adapter uses in both directions. The key parser, key serializer and
 * parameters parser are XChaCha20Poly1305Adapter instances of kinds 0, 1 and 2.
 */
package app.crypto.aead;

import java.security.GeneralSecurityException;

import base.KeyFactory;

import com.google.crypto.tink.util.Bytes;

import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Util;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;


import com.google.crypto.tink.proto.OutputPrefixType;

public abstract class XChaCha20Poly1305Registry {
    /**
     * Created once in the static initializer and never reassigned, so every caller shares the same
     * four objects.
     */
    public static final ParametersSerializer<XChaCha20Poly1305Parameters, ProtoParametersSerialization> parametersSerializer;
    public static final KeyParser<ProtoKeySerialization> keyParser;
    public static final KeySerializer<XChaCha20Poly1305Key, ProtoKeySerialization> keySerializer;
    public static final ParametersParser<ProtoParametersSerialization> parametersParser;

    static {
        // The key parser and the parameters parser share this type URL.
        Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        parametersSerializer = ParametersSerializer.create(new KeyFactory(29), XChaCha20Poly1305Parameters.class, ProtoParametersSerialization.class);
        // Kind 0 routes parsing to the adapter's parseKey; the kind does not change that method's
        // behavior.
        keyParser = KeyParser.create(new XChaCha20Poly1305Adapter(0), typeUrl, ProtoKeySerialization.class);
        keySerializer = KeySerializer.create(new XChaCha20Poly1305Adapter(1), XChaCha20Poly1305Key.class, ProtoKeySerialization.class);
        // Shares the key parser's type URL, so both parsers accept only XChaCha20Poly1305Key
        // serializations.
        parametersParser = ParametersParser.create(new XChaCha20Poly1305Adapter(2), typeUrl, ProtoParametersSerialization.class);
    }

    /**
     * An unmapped variant throws a GeneralSecurityException.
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
        if (Variant.NO_PREFIX.equals(variant)) {
            // NO_PREFIX is written as RAW, and toVariant maps RAW back to NO_PREFIX.
            outputPrefixType = OutputPrefixType.RAW;
            return outputPrefixType;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    /**
     * Works on the enum's ordinal, which follows the proto declaration order: 1 TINK, 2 LEGACY, 3
     * RAW, 4 CRUNCHY. TINK gives Variant.TINK, RAW gives NO_PREFIX, and LEGACY and CRUNCHY both
     * give CRUNCHY. Anything else, such as UNKNOWN_PREFIX with ordinal 0, throws with the enum's
     * number in the message.
     */
    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        Variant variant;
        int ordinal = outputPrefixType.ordinal();
        if (ordinal != 1) {
            // Because LEGACY also becomes CRUNCHY, a LEGACY key that is parsed and serialized
            // again comes back with the CRUNCHY prefix type.
            if (ordinal != 2 && ordinal != 4) {
                if (ordinal != 3) {
                    String message = "Unable to parse OutputPrefixType: ";
                    int number = outputPrefixType.getNumber();
                    throw new GeneralSecurityException(message + number);
                }
                variant = Variant.NO_PREFIX;
                return variant;
            }
            variant = Variant.CRUNCHY;
            return variant;
        }
        variant = Variant.TINK;
        return variant;
    }
}
