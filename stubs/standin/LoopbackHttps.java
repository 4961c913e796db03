/*
 * The setting that points the app at the stand-in server on this machine: a URLStreamHandlerFactory
 * (settable once per JVM) that opens every https URL, same path and query, as a plain http
 * connection to 127.0.0.1 on the port given. The connection handed out is an HttpsURLConnection,
 * as Adjust casts to one, that passes its calls on to the plain one. The port is kept in a system
 * property, so a factory set from another class loader follows it too.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * pointAt may be called again to change the port: the property is rewritten each time, but the
 * factory is installed only on the first call, as URL.setURLStreamHandlerFactory throws an Error
 * when called twice. Other protocols get null, so the JVM's default handlers serve them.
 */
final class LoopbackHttps implements URLStreamHandlerFactory {
    private static final String PORT = "standin.https.port";

    static synchronized void pointAt(int port) {
        boolean first = System.getProperty(PORT) == null;
        System.setProperty(PORT, String.valueOf(port));
        if (first) {
            URL.setURLStreamHandlerFactory(new LoopbackHttps());
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"https".equals(protocol)) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String path = url.getPath().isEmpty() ? "/" : url.getPath();
                String file = url.getQuery() == null ? path : path + "?" + url.getQuery();
                // The port is read at open time, so a later pointAt sends new connections to the
                // new port.
                URL plain = new URL("http", "127.0.0.1", Integer.getInteger(PORT), file);
                return new Connection(url, (HttpURLConnection) plain.openConnection());
            }
        };
    }

    /** An HttpsURLConnection that passes every call on to a plain http connection. */
    private static final class Connection extends HttpsURLConnection {
        private final HttpURLConnection plain;

        Connection(URL url, HttpURLConnection plain) {
            super(url);
            this.plain = plain;
        }

        @Override
        public void connect() throws IOException {
            plain.connect();
        }

        @Override
        public void disconnect() {
            plain.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            // No TLS takes place, so there is no cipher suite; a real HTTPS connection reports
            // one.
            return "";
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            // An empty array in place of the server's chain, since the plain connection has none.
            return new Certificate[0];
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            plain.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return plain.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            plain.setRequestProperty(key, value);
        }

        @Override
        public void addRequestProperty(String key, String value) {
            plain.addRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return plain.getRequestProperty(key);
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            return plain.getRequestProperties();
        }

        @Override
        public void setDoInput(boolean doInput) {
            plain.setDoInput(doInput);
        }

        @Override
        public boolean getDoInput() {
            return plain.getDoInput();
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            plain.setDoOutput(doOutput);
        }

        @Override
        public boolean getDoOutput() {
            return plain.getDoOutput();
        }

        @Override
        public void setUseCaches(boolean useCaches) {
            plain.setUseCaches(useCaches);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            plain.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            plain.setReadTimeout(timeout);
        }

        @Override
        public void setInstanceFollowRedirects(boolean followRedirects) {
            plain.setInstanceFollowRedirects(followRedirects);
        }

        @Override
        public void setFixedLengthStreamingMode(int contentLength) {
            plain.setFixedLengthStreamingMode(contentLength);
        }

        @Override
        public void setFixedLengthStreamingMode(long contentLength) {
            plain.setFixedLengthStreamingMode(contentLength);
        }

        @Override
        public void setChunkedStreamingMode(int chunkLength) {
            plain.setChunkedStreamingMode(chunkLength);
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return plain.getOutputStream();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return plain.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return plain.getErrorStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            return plain.getResponseCode();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return plain.getResponseMessage();
        }

        @Override
        public String getHeaderField(String name) {
            return plain.getHeaderField(name);
        }

        @Override
        public String getHeaderField(int n) {
            return plain.getHeaderField(n);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            return plain.getHeaderFieldKey(n);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return plain.getHeaderFields();
        }
    }
}
