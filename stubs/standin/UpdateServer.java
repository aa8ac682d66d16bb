// Stand-in of the plug-in's update server (stubs/): answers the update check with the newest version it is given.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * HTTPS on port 443 of the update host, which the JVM's hosts file (jdk.net.hosts.file) points at
 * this machine; its key store is the JVM's trust store (javax.net.ssl.trustStore), made with keytool.
 */
public final class UpdateServer {
	static final String HOST = "api.spigotmc.org";
	private final HttpsServer https;
	private volatile int requests;

	/** Makes the trust store with keytool when it is missing: the update host's key and certificate. */
	static void makeKeyStore() throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore");
		if (store == null || new File(store).exists()) {
			return;
		}
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "update", "-keyalg", "RSA",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12", "-keystore", store,
				"-storepass", System.getProperty("javax.net.ssl.trustStorePassword")).inheritIO().start().waitFor();
	}

	/** Every request gets the newest version as its first line. */
	public UpdateServer(String newest) throws Exception {
		makeKeyStore();
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		https.createContext("/legacy/update.php", exchange -> {
			requests++;
			System.out.println("[update server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + newest);
			byte[] body = (newest + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		https.start();
	}

	public int getRequests() {
		return requests;
	}

	public void stop() {
		https.stop(0);
	}
}
