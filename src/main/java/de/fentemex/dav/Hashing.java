/*
 * Creates and checks password hash entries with PBKDF2-HMAC-SHA256 at 65536 iterations, the only
 * algorithm name defined and also the default. An entry is a 32-byte random salt followed by the
 * 32-byte derived key. Verification splits the entry, derives the key again from the stored salt
 * and the given password, and compares the two keys.
 */
package de.fentemex.dav;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.lang3.ArrayUtils;

public class Hashing {

    /**
     * getAlgorithms returns this array itself, not a copy.
     */
    private static final String[] ALGORITHMS = {
        "PBKDF2_SHA256_65536"
    };
    private static final String DEFAULT = "PBKDF2_SHA256_65536";

    public static String[] getAlgorithms() {
        return ALGORITHMS;
    }

    public static String getDefault() {
        return DEFAULT;
    }

    /**
     * The result is 64 bytes: salt at 0-31, hash at 32-63. An unknown algorithm name throws
     * IllegalArgumentException.
     */
    public static byte[] generatePasswordHashEntry(String algorithm, final char[] password) throws GeneralSecurityException {
        switch (algorithm) {
            case "PBKDF2_SHA256_65536":
                final byte[] salt = generateRandomBytes(32);
                final byte[] hash = computePBKDF2WithHmacSHA256(salt, password, 65536);
                return ArrayUtils.addAll(salt, hash);
            default:
                throw new IllegalArgumentException();
        }
    }

    public static boolean verifyPasswordHashEntry(String algorithm, final byte[] entry, final char[] password) throws GeneralSecurityException {
        switch (algorithm) {
            case "PBKDF2_SHA256_65536":
                final byte[] salt = Arrays.copyOfRange(entry, 0, 32);
                // Bytes after index 63 are ignored; copyOfRange pads a short entry with zeros, and
                // throws if the entry is shorter than 32 bytes.
                final byte[] hash = Arrays.copyOfRange(entry, 32, 64);
                final byte[] hash2 = computePBKDF2WithHmacSHA256(salt, password, 65536);
                return Arrays.equals(hash, hash2);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static byte[] generateRandomBytes(final int size) {
        final SecureRandom random = new SecureRandom();
        final byte[] res = new byte[size];
        random.nextBytes(res);
        return res;
    }

    private static byte[] computePBKDF2WithHmacSHA256(final byte[] salt, final char[] password, final int n_iter) throws GeneralSecurityException {
        // A 256-bit key length gives 32 bytes of output, matching the 32-byte hash slice of an
        // entry.
        final KeySpec spec = new PBEKeySpec(password, salt, n_iter, 256);
        final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        return factory.generateSecret(spec).getEncoded();
    }
}
