/*
 * Packs a string as UTF-8 bytes, gzip-compressed, then Base64 text, and `decode` reverses
 * `encode`. The tests use `encode` to build the gzip-Base64 `userinfo` header.
 */
package com.calnelor.tenant.security.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 用户信息头的编码: gzip 压缩后 Base64
 */
public class CompressionUtils {

    public static String encode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            // The bytes are read only after this try block, because closing the gzip stream is
            // what writes its trailer. Reading them inside the block would give a truncated
            // stream.
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static String decode(String encoded) throws IOException {
        // Text that is not Base64 throws `IllegalArgumentException` from the decoder. Base64 that
        // is not gzip data throws `IOException` to the caller.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(encoded)))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
