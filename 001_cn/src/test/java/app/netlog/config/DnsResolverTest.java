package app.netlog.config;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {

    /** The domain list asked of the dns server's ip opens with a TLS handshake, not a plain http request. */
    @Test
    public void domainListByIpIsAskedOverTls() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DnsResolver.settings.put("key_dns_ip", "127.0.0.1:" + server.getLocalPort());
            new Thread(() -> DnsResolver.fetchDomainListFromDnsIp(new HashMap<String, Object>())).start();
            try (Socket client = server.accept(); InputStream in = client.getInputStream()) {
                assertEquals("TLS handshake record", 0x16, in.read());
            }
        } finally {
            DnsResolver.settings.remove("key_dns_ip");
        }
    }
}
