package app.crypto.aead;

import android.content.Context;

import com.google.crypto.tink.shaded.protobuf.x_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

import base.KeyHolder;

import bytes.SecretBytes;

import camera.ImageHandler;
import camera.ImageSource;

import camerax.CameraXInitializer;

import chacha.KeyedPrimitive;

import support.MultiFunction;

import cipher.CipherThreadLocal;

import errors.ErrorReporter;

import events.ErrorEvent;

import exceptions.PlaybackError;

import extractor.ExtractorProvider;
import extractor.MediaExtractor;

import formats.ExtractorWithFlags;

import functions.ResourceHandler;

import internal.KeyParser;
import internal.KeySerialization;
import internal.KeySerializer;
import internal.KeyTypeManager;
import internal.OutputPrefixFormats;
import internal.ParametersParser;
import internal.ParametersSerialization;
import internal.PrimitiveWrapper;
import internal.ProtoKeySerialization;
import internal.SerializationRegistry;

import keys.Variant;
import keys.XChaCha20Poly1305Key;
import keys.XChaCha20Poly1305Parameters;

import keyset.Key;
import keyset.Parameters;

import keystore.AndroidKeyStoreProvider;
import keystore.KeyStoreParams;

import legacy.SerializedKey;

import app.media.TypedHolder;

import playback.PlaybackListener;
import playback.SessionHolder;

import player.GestureAnalyzer;
import player.Logs;
import player.ReleaseFlags;

import primitive.CipherInput;
import primitive.CipherKeyFactory;

import proto.KeyMaterialType;
import proto.KeyTemplate;
import proto.OutputPrefixType;
import proto.XChaCha20Poly1305KeyProto;
import proto.XChaCha20Poly1305ParamsProto;

import session.SessionCallback;
import session.SessionInfo;
import session.SessionListener;

import storage.DefaultKeyStoreProvider;
import storage.FallbackKeyStoreProvider;
import storage.KeyStoreProvider;

/**
 * One instance plays a single role, chosen by kind, while implementing every interface here.
 * Methods that switch on kind act only for their own kinds, and all other kinds fall to the
 * default branch. The registry creates kinds 0, 1 and 2.
 */
public final class XChaCha20Poly1305Adapter
    implements
        KeyTypeManager,
        KeyParser,
        KeySerializer,
        ImageHandler,
        ExtractorProvider,
        ResourceHandler,
        SessionCallback,
        SessionListener,
        ParametersParser {

    public final int kind;

    public XChaCha20Poly1305Adapter(int kind) {
        this.kind = kind;
    }

    /**
     * Returns this thread's cipher from CipherThreadLocal. A null cipher, or an
     * IllegalStateException while fetching it, becomes a GeneralSecurityException. That exception
     * is then rethrown through rx, so the method declares no checked exception.
     */
    public static Cipher getCipher() {
        try {
            try {
                Cipher cipher = (Cipher) CipherThreadLocal.CIPHER.get();
                if (cipher == null) {
                    throw new GeneralSecurityException("AES GCM SIV cipher is invalid.");
                }
                return cipher;
            }
            catch (IllegalStateException e) {
                throw new GeneralSecurityException("AES GCM SIV cipher is not available or is invalid.", e);
            }
        }
        catch (Throwable throwable) {
            throw rx(throwable);
        }
    }

    /**
     * Always throws, with a message such as "position=5, limit=3".
     */
    public static void throwIndexOutOfBounds(int position, int limit) {
        String message = "position=" + position + ", limit=" + limit;
        throw new IndexOutOfBoundsException(message);
    }

    @Override
    public Object createPrimitive(KeyHolder keyHolder) throws GeneralSecurityException {
        // Kind 13 builds a KeyedPrimitive straight from the raw key bytes and its id requirement.
        // Every other kind parses the proto key through the registry and pairs it with the output
        // prefix that its prefix type calls for.
        switch (this.kind) {
            case 13: {
                CipherInput cipherInput = (CipherInput) keyHolder;
                // The key is validated before its secret bytes are read.
                CipherKeyFactory.validate(cipherInput.key);
                SecretBytes secretBytes = (SecretBytes) cipherInput.keyHandle.value;
                byte[] keyBytes = secretBytes.toByteArray();
                return new KeyedPrimitive(keyBytes, cipherInput.idRequirement);
            }
            default: {
                ProtoKeySerialization protoKeySerialization = ((PrimitiveWrapper) keyHolder).protoKey;
                PrimitiveWrapper.validate(protoKeySerialization);
                Integer idRequirement = protoKeySerialization.idRequirement;
                Key key = (Key) SerializationRegistry.keyParsers.get(protoKeySerialization.typeUrl, Key.class).parse(protoKeySerialization.value);
                OutputPrefixType outputPrefixType = protoKeySerialization.outputPrefixType;
                // Branches on enum ordinals, so the order of OutputPrefixType's constants matters.
                // Ordinal 1 gets the tink prefix, 2 and 4 get the legacy prefix, and 3 gets the
                // raw prefix. Any other ordinal is rejected. This must agree with
                // XChaCha20Poly1305Registry.toVariant.
                int ordinal = outputPrefixType.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        byte[] outputPrefix = OutputPrefixFormats.legacy(idRequirement).toByteArray();
                        return new SerializedKey(key, outputPrefixType, outputPrefix);
                    }
                    if (ordinal == 3) {
                        byte[] outputPrefix = OutputPrefixFormats.raw.toByteArray();
                        return new SerializedKey(key, outputPrefixType, outputPrefix);
                    }
                    if (ordinal != 4) {
                        throw new GeneralSecurityException("unknown output prefix type " + outputPrefixType.getNumber());
                    }
                    byte[] outputPrefix = OutputPrefixFormats.legacy(idRequirement).toByteArray();
                    return new SerializedKey(key, outputPrefixType, outputPrefix);
                }
                byte[] outputPrefix = OutputPrefixFormats.tink(idRequirement).toByteArray();
                return new SerializedKey(key, outputPrefixType, outputPrefix);
            }
        }
    }

    @Override
    public Object apply(Object object) {
        SessionInfo sessionInfo = (SessionInfo) object;
        return new SessionHolder(sessionInfo);
    }

    @Override
    public KeyHolder parseKey(KeySerialization keySerialization) throws GeneralSecurityException {
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) keySerialization;
        if (protoKeySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            try {
                XChaCha20Poly1305KeyProto keyProto = XChaCha20Poly1305KeyProto.parseFrom(protoKeySerialization.value, com.google.crypto.tink.shaded.protobuf.r_2.a());
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                Variant variant = XChaCha20Poly1305Registry.toVariant(protoKeySerialization.outputPrefixType);
                byte[] keyValue = keyProto.getKeyValue().j();
                return XChaCha20Poly1305Key.create(variant, new TypedHolder(14, SecretBytes.copyFrom(keyValue)), protoKeySerialization.idRequirement);
            }
            catch (com.google.crypto.tink.shaded.protobuf.f0_2 e) {
                Logs.warn("Parsing XChaCha20Poly1305Key failed");
            }
        } else {
            MultiFunction.reportError("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey");
        }
        // If control gets here, the caller receives null instead of a key.
        return null;
    }

    @Override
    public void handle(Object object) {
        switch (this.kind) {
            case 10: {
                GestureAnalyzer gestureAnalyzer = (GestureAnalyzer) object;
                PlaybackError playbackError = new PlaybackError("Player release timed out.", 0);
                ErrorEvent errorEvent = new ErrorEvent(2, playbackError, 1003);
                gestureAnalyzer.dispatchEvent(errorEvent);
                return;
            }
            case 12: {
                // only checks the listener's type and that it is not null
                ((GestureAnalyzer) object).getClass();
                return;
            }
            default: {
                // only checks the listener's type and that it is not null
                ((PlaybackListener) object).getClass();
                return;
            }
        }
    }

    @Override
    public Parameters parseParameters(ParametersSerialization parametersSerialization) throws GeneralSecurityException {
        KeyTemplate keyTemplate = (KeyTemplate) parametersSerialization.parameters;
        if (keyTemplate.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            XChaCha20Poly1305ParamsProto paramsProto;
            try {
                paramsProto = XChaCha20Poly1305ParamsProto.parseFrom(keyTemplate.getValue(), com.google.crypto.tink.shaded.protobuf.r_2.a());
            }
            catch (com.google.crypto.tink.shaded.protobuf.f0_2 e) {
                throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e);
            }
            if (paramsProto.getVersion() == 0) {
                Variant variant = XChaCha20Poly1305Registry.toVariant(keyTemplate.getOutputPrefixType());
                return new XChaCha20Poly1305Parameters(variant);
            }
            Logs.warn("Only version 0 parameters are accepted");
        } else {
            ErrorReporter.reportWithContext(keyTemplate.getTypeUrl(), "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: ");
        }
        return null;
    }

    @Override
    public MediaExtractor[] createExtractors() {
        return new MediaExtractor[] {new ExtractorWithFlags(0)};
    }

    @Override
    public void releaseSession(Object object, ReleaseFlags releaseFlags) {
        GestureAnalyzer gestureAnalyzer = (GestureAnalyzer) object;
        gestureAnalyzer.release();
    }

    @Override
    public ProtoKeySerialization serializeKey(KeyHolder keyHolder) throws GeneralSecurityException {
        XChaCha20Poly1305Key xChaCha20Poly1305Key = (XChaCha20Poly1305Key) keyHolder;
        x_2 builder = XChaCha20Poly1305KeyProto.newBuilder();
        byte[] keyBytes = ((SecretBytes) xChaCha20Poly1305Key.keyBytes.value).toByteArray();
        com.google.crypto.tink.shaded.protobuf.i_2 keyValue = com.google.crypto.tink.shaded.protobuf.j_2.h(keyBytes, 0, keyBytes.length);
        builder.h();
        XChaCha20Poly1305KeyProto.mergeFrom((XChaCha20Poly1305KeyProto) builder.n, keyValue);
        com.google.crypto.tink.shaded.protobuf.i_2 serializedKey = ((XChaCha20Poly1305KeyProto) builder.e()).toByteString();
        // May be null for a variant that toOutputPrefixType does not map.
        OutputPrefixType outputPrefixType = XChaCha20Poly1305Registry.toOutputPrefixType(xChaCha20Poly1305Key.parameters.variant);
        Integer idRequirement = xChaCha20Poly1305Key.idRequirement;
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", serializedKey, KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement);
    }

    @Override
    public void closeImages(ImageSource imageSource) {
        try {
            try {
                AutoCloseable autoCloseable = imageSource.acquireLatestImage();
                if (autoCloseable != null) {
                    CameraXInitializer.initialize();
                    android.support.v4.media.session.c_2.R("CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + autoCloseable);
                    autoCloseable.close();
                }
            }
            catch (IllegalStateException illegalStateException) {
            }
        }
        catch (Throwable throwable) {
            throw rx(throwable);
        }
    }

    /**
     * Kind 15 uses the Android key store provider and kind 16 the fallback provider. Every other
     * kind uses the default provider.
     */
    public KeyStoreProvider createKeyStore(Context context, KeyStoreParams keyStoreParams) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        switch (this.kind) {
            case 15:
                return new AndroidKeyStoreProvider(context, keyStoreParams);
            case 16:
                return new FallbackKeyStoreProvider(context, keyStoreParams);
            default:
                return new DefaultKeyStoreProvider(context, keyStoreParams);
        }
    }

    /**
     * Loaded by reflection, so a missing extension module shows up as ClassNotFoundException. Kind
     * 5 returns the FLAC constructor taking an int, or null when the native library reports it is
     * unavailable. Other kinds return the MIDI no-argument constructor.
     */
    public Constructor loadExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 5:
                // the FLAC extractor is only usable when its native library is available
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class)
                        .getConstructor(int.class) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class)
                        .getConstructor();
        }
    }

    // the second argument is ignored
    public XChaCha20Poly1305Adapter(int kind, Object unused) {
        this.kind = kind;
    }

    // throws the given throwable without it having to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rx(Throwable throwable) throws T {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // rx(t)", so the compiler treats that path as ended.
        throw (T) throwable;
    }
}
