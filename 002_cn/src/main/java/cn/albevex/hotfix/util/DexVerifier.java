package cn.albevex.hotfix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Identity check of a downloaded dex module: every file in the zip must be signed, and signed with
 * a certificate the app itself is signed with.
 */
public class DexVerifier {

    public static boolean verify(Context context, String zipPath)
            throws IOException, CertificateException, PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null) {
            return false;
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Set<Certificate> appCerts = new HashSet<>();
        for (Signature signature : info.signatures) {
            appCerts.add(factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray())));
        }
        boolean signed = false;
        byte[] buffer = new byte[8192];
        try (JarFile jar = new JarFile(zipPath, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // An entry's certificates are known only once it has been read to the end, which
                // also checks its digest (a changed entry throws SecurityException).
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) >= 0) {
                    }
                } catch (SecurityException e) {
                    return false;
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0 || !appCerts.contains(certs[0])) {
                    return false;
                }
                signed = true;
            }
        }
        return signed;
    }
}
