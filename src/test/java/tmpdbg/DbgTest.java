package tmpdbg;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner; import org.robolectric.RuntimeEnvironment;
import java.security.*; import javax.net.ssl.*; import java.io.*;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
  @Test public void t() throws Exception {
    cn.jalmetia.wsb.TestServers.start();
    for (Provider p : Security.getProviders()) System.out.println("PROV " + p.getName());
    KeyStore ks = KeyStore.getInstance("BKS");
    ks.load(RuntimeEnvironment.getApplication().getResources().openRawResource(cn.jalmetia.wsb.R.raw.mykeystore), "KEYSTORE_PASSWORD".toCharArray());
    System.out.println("KS " + ks.getProvider() + " " + ks.size());
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()); tmf.init(ks);
    SSLContext c = SSLContext.getInstance("TLS"); c.init(null, tmf.getTrustManagers(), null);
    System.out.println("CTX " + c.getProvider() + " tmf " + tmf.getProvider());
    SSLSocket s = (SSLSocket) c.getSocketFactory().createSocket("passport-test.shop.example", 443);
    System.out.println("PROTO " + java.util.Arrays.toString(s.getEnabledProtocols()));
    System.out.println("SUITES " + java.util.Arrays.toString(s.getEnabledCipherSuites()));
    try { s.startHandshake(); System.out.println("OK " + s.getSession().getProtocol()); } catch (Exception e) { e.printStackTrace(System.out); }
  }
}
