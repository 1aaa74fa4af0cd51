package base;

import java.security.GeneralSecurityException;

import app.crypto.aead.XChaCha20Poly1305Registry;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;

/**
 * Kind 29 serializes XChaCha20Poly1305 parameters into a key template: the type URL, an empty
 * version 0 key format and the output prefix type of the parameters' variant.
 */
public final class KeyFactory
    implements ParametersSerializer.ParametersSerializationFunction<XChaCha20Poly1305Parameters, ProtoParametersSerialization> {

    public final int kind;

    public KeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ProtoParametersSerialization serializeParameters(XChaCha20Poly1305Parameters parameters) throws GeneralSecurityException {
        return ProtoParametersSerialization.create(KeyTemplate.newBuilder()
                .setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")
                .setValue(XChaCha20Poly1305KeyFormat.getDefaultInstance().toByteString())
                .setOutputPrefixType(XChaCha20Poly1305Registry.toOutputPrefixType(parameters.getVariant()))
                .build());
    }
}
