/*
 * Stand-in for the club's chat server (XMPP), written for this project, on Apache Vysper 0.7
 * (vysper-core + xep0045-muc). The real chat server cannot be had here; this one offers what the
 * app relies on (SERVER_API.md section 7): STARTTLS (required by the app) with a self-signed
 * certificate made at run time with the JDK's keytool and naming the XMPP domain, anonymous SASL
 * login (PLAIN for users added with addUser), and multi-user chat under conference.<domain> with
 * the room <room>@conference.<domain> created on start.
 *
 * It listens on 127.0.0.1 only. Clients in the same JVM trust its certificate after
 * ChatServer.trustIn(server) (or server.trustClient()), which sets javax.net.ssl.trustStore and
 * javax.net.ssl.trustStorePassword and removes the "Conscrypt" security provider (with Conscrypt,
 * which Robolectric installs first, Vysper's TLS never completes).
 *
 * Vysper 0.7 on JDK 17 hung about 1 login in 20; start() works around the two causes (TLS 1.2 only,
 * one stanza thread): see fixVysperRaces.
 *
 * Run alone: java -cp <class path> standin.ChatServer [port [domain]]
 * (port 0 = a free port; prints "port=<n>", "truststore=<path>" and "truststorePassword=<pw>").
 */
package standin;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.StanzaLoggingFilter;
import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.Anonymous;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.cryptography.TLSContextFactory;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Conference;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.RoomType;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyManagementException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ChatServer {

    /** The app's XMPP domain (Config.SERVICE). */
    public static final String DEFAULT_DOMAIN = "203.0.113.5";
    /** The app's room node (Config.BRANCH): the room is ROOM_NODE@conference.<domain>. */
    public static final String ROOM_NODE = "gremio";
    /** The MUC service's subdomain. */
    public static final String MUC_SUBDOMAIN = "conference";

    private static final String STORE_PASSWORD = "standin-chat";
    private static final String KEY_ALIAS = "chat";
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    /** One certificate per domain and JVM: keytool is slow, and a trust store set once stays valid. */
    private static final Map<String, File[]> STORES = new HashMap<String, File[]>();

    private final String domain;
    private XMPPServer server;
    private LocalTcpEndpoint endpoint;
    private Conference conference;
    private AccountManagement accounts;
    private File keyStore;
    private File trustStore;
    private final Map<String, String> pendingUsers = new HashMap<String, String>();

    public ChatServer() {
        this(DEFAULT_DOMAIN);
    }

    public ChatServer(String domain) {
        this.domain = domain;
    }

    public String domain() {
        return domain;
    }

    /** The MUC service's address: conference.<domain>. */
    public String conferenceDomain() {
        return MUC_SUBDOMAIN + "." + domain;
    }

    /** The app's room: gremio@conference.<domain>. */
    public String roomJid() {
        return ROOM_NODE + "@" + conferenceDomain();
    }

    /**
     * Starts the server on 127.0.0.1. port 0 picks a free port. Returns the port actually bound.
     * Also removes the "Conscrypt" security provider, with which Vysper's TLS never completes.
     */
    public synchronized int start(int port) throws Exception {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        Security.removeProvider("Conscrypt");
        File[] stores = stores(domain);
        keyStore = stores[0];
        trustStore = stores[1];

        MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) registry.retrieve(AccountManagement.class);

        XMPPServer s = new XMPPServer(domain);
        s.setStorageProviderRegistry(registry);
        s.setTLSCertificateInfo(keyStore, STORE_PASSWORD);
        // XMPPServer starts with PLAIN; setSASLMechanisms adds to that list.
        List<SASLMechanism> mechanisms = new ArrayList<SASLMechanism>();
        mechanisms.add(new Anonymous());
        s.setSASLMechanisms(mechanisms);
        LocalTcpEndpoint e = new LocalTcpEndpoint();
        e.setPort(port);
        s.addEndpoint(e);
        s.start();
        server = s;
        endpoint = e;
        fixVysperRaces(s);

        conference = new Conference("Chat rooms");
        // MUCModule.initialize sets up the conference's room storage: create rooms only after it.
        s.addModule(new MUCModule(MUC_SUBDOMAIN, conference));
        createRoom(ROOM_NODE);

        for (Map.Entry<String, String> u : pendingUsers.entrySet()) {
            addUser(u.getKey(), u.getValue());
        }
        return e.boundPort();
    }

    /** Creates (if absent) a public, open, persistent room <node>@conference.<domain>. */
    public synchronized void createRoom(String node) {
        if (conference == null) {
            throw new IllegalStateException("not started");
        }
        conference.findOrCreateRoom(EntityImpl.parseUnchecked(node + "@" + conferenceDomain()), node,
                RoomType.Public, RoomType.Open, RoomType.Persistent, RoomType.Unmoderated,
                RoomType.NonAnonymous, RoomType.Unsecured);
    }

    /** How many occupants room <node>@conference.<domain> has now (for tests). */
    public synchronized int occupantCount(String node) {
        if (conference == null) {
            return 0;
        }
        Room room = conference.findRoom(EntityImpl.parseUnchecked(node + "@" + conferenceDomain()));
        return room == null ? 0 : room.getOccupantCount();
    }

    /** Adds a user for PLAIN login (username = the local part, e.g. "alice"). Before or after start. */
    public synchronized void addUser(String username, String password) throws Exception {
        if (accounts == null) {
            pendingUsers.put(username, password);
            return;
        }
        accounts.addUser(EntityImpl.parseUnchecked(username + "@" + domain), password);
    }

    /** Stops listening and closes all sessions. The certificate files stay (see STORES). */
    public synchronized void stop() {
        if (server != null) {
            try {
                server.stop();
            } catch (RuntimeException ignored) {
                // best effort
            }
            for (ExecutorService pool : vysperPools(server)) {
                pool.shutdownNow(); // XMPPServer.stop() leaves them running
            }
            server = null;
            endpoint = null;
            conference = null;
            accounts = null;
        }
    }

    /**
     * Works around two races of Vysper 0.7 / MINA 2.0.2 that made about 1 in 20 logins hang
     * (Smack: NoResponseException in connect() or login()):
     * <ul>
     * <li>MINA 2.0.2's SslHandler leaves application data that arrives in the same read as the
     * client's last handshake message unprocessed until more data comes. With TLS 1.3 the client's
     * Finished and its new stream header often arrive together, so the stream stalls. The server
     * is limited to TLS 1.2, where the server sends the last handshake message.</li>
     * <li>Vysper handles a session's stanzas on a pool of 10 threads, and its stream writer decides
     * whether to send the XML prolog without locking: a SASL success written while the stream
     * header is still being written goes out as {@code <?xml ...?><success>} and Smack stops. The
     * stanza pool and the internal delivery pool are cut to one thread each (this also keeps the
     * order of room messages).</li>
     * </ul>
     * All of Vysper's pools get daemon threads, so a forgotten stop() does not keep a JVM alive.
     */
    private static void fixVysperRaces(XMPPServer s) {
        ServerRuntimeContext ctx = s.getServerRuntimeContext();
        if (ctx instanceof DefaultServerRuntimeContext) {
            final SSLContext base = ((DefaultServerRuntimeContext) ctx).getSslContext();
            if (base != null) {
                ((DefaultServerRuntimeContext) ctx).setTlsContextFactory(new TLSContextFactory() {
                    @Override
                    public SSLContext getSSLContext() {
                        return tls12Only(base);
                    }
                });
            }
        }
        for (ExecutorService pool : vysperPools(s)) {
            if (pool instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor p = (ThreadPoolExecutor) pool;
                p.setCorePoolSize(1);
                p.setMaximumPoolSize(1);
                p.setThreadFactory(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "chat-standin-" + THREADS.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
        }
    }

    private static final AtomicInteger THREADS = new AtomicInteger();

    /** Vysper's stanza pool and its two delivery pools (protected fields, read by reflection). */
    private static List<ExecutorService> vysperPools(XMPPServer s) {
        List<ExecutorService> pools = new ArrayList<ExecutorService>();
        try {
            ServerRuntimeContext ctx = s.getServerRuntimeContext();
            List<Object> owners = new ArrayList<Object>();
            owners.add(ctx.getStanzaProcessor());
            Object broker = ctx.getStanzaRelay();
            owners.add(field(broker, "internalRelay"));
            owners.add(field(broker, "externalRelay"));
            for (Object owner : owners) {
                Object pool = owner == null ? null : field(owner, "executor");
                if (pool instanceof ExecutorService) {
                    pools.add((ExecutorService) pool);
                }
            }
        } catch (Exception ignored) {
            // another Vysper layout: leave its pools as they are
        }
        return pools;
    }

    /** An SSLContext like base whose engines speak TLS 1.2 only (see fixVysperRaces). */
    static SSLContext tls12Only(final SSLContext base) {
        SSLContextSpi spi = new SSLContextSpi() {
            @Override
            protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random)
                    throws KeyManagementException {
                base.init(km, tm, random);
            }

            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return base.getSocketFactory();
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return base.getServerSocketFactory();
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                return tls12(base.createSSLEngine());
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                return tls12(base.createSSLEngine(host, port));
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return base.getServerSessionContext();
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return base.getClientSessionContext();
            }
        };
        return new SSLContext(spi, base.getProvider(), base.getProtocol()) {
        };
    }

    private static SSLEngine tls12(SSLEngine engine) {
        if (Arrays.asList(engine.getSupportedProtocols()).contains("TLSv1.2")) {
            engine.setEnabledProtocols(new String[] {"TLSv1.2"});
        }
        return engine;
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException next) {
                // look in the superclass
            }
        }
        return null;
    }

    public synchronized int port() {
        return endpoint == null ? -1 : endpoint.boundPort();
    }

    /** A PKCS12 trust store holding only this server's certificate. */
    public String trustStorePath() {
        return trustStore == null ? stores(domain)[1].getAbsolutePath() : trustStore.getAbsolutePath();
    }

    public String trustStorePassword() {
        return STORE_PASSWORD;
    }

    /** Same as trustIn(this). */
    public void trustClient() {
        trustIn(this);
    }

    /**
     * Makes TLS clients in this JVM (Smack's default trust managers) trust the server's certificate:
     * sets javax.net.ssl.trustStore / trustStorePassword, and removes the "Conscrypt" provider.
     * Call before the client's connect(). Replaces the JVM's default trust store (public CAs).
     */
    public static void trustIn(ChatServer s) {
        Security.removeProvider("Conscrypt");
        System.setProperty("javax.net.ssl.trustStore", s.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", s.trustStorePassword());
    }

    // ---------------------------------------------------------------- certificate

    private static File[] stores(String domain) {
        synchronized (STORES) {
            File[] f = STORES.get(domain);
            if (f == null) {
                try {
                    f = makeStores(domain);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot make the chat certificate with keytool", e);
                }
                STORES.put(domain, f);
            }
            return f;
        }
    }

    private static File[] makeStores(String domain) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("chat-standin-").toFile();
        File ks = new File(dir, "server.jks");
        File cert = new File(dir, "server.pem");
        File ts = new File(dir, "truststore.p12");
        String san = (IPV4.matcher(domain).matches() || domain.contains(":") ? "ip:" : "dns:") + domain;
        // Vysper 0.7 loads its key store as "JKS"; key and store share one password.
        keytool("-genkeypair", "-alias", KEY_ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + domain, "-ext", "SAN=" + san,
                "-keystore", ks.getPath(), "-storetype", "JKS",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", KEY_ALIAS, "-file", cert.getPath(),
                "-keystore", ks.getPath(), "-storetype", "JKS", "-storepass", STORE_PASSWORD);
        keytool("-importcert", "-noprompt", "-alias", KEY_ALIAS, "-file", cert.getPath(),
                "-keystore", ts.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        for (File f : new File[] {dir, ks, cert, ts}) {
            f.deleteOnExit(); // deleted in reverse order of registration: the files, then dir
        }
        return new File[] {ks, ts};
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        File bin = new File(new File(System.getProperty("java.home"), "bin"), "keytool");
        List<String> cmd = new ArrayList<String>();
        cmd.add(bin.canExecute() ? bin.getPath() : "keytool");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        int rc = p.waitFor();
        if (rc != 0) {
            throw new IOException("keytool " + args[0] + " failed (" + rc + "): " + out.toString("UTF-8"));
        }
    }

    // ---------------------------------------------------------------- endpoint

    /** Vysper's TCPEndpoint binds all interfaces; this one binds 127.0.0.1 only and reports its port. */
    static class LocalTcpEndpoint extends TCPEndpoint {
        private ServerRuntimeContext context;
        private int port;
        private NioSocketAcceptor acceptor;

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext serverRuntimeContext) {
            super.setServerRuntimeContext(serverRuntimeContext);
            this.context = serverRuntimeContext;
        }

        @Override
        public void setPort(int port) {
            super.setPort(port);
            this.port = port;
        }

        @Override
        public synchronized void start() throws IOException {
            NioSocketAcceptor a = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            chain.addLast("loggingFilter", new StanzaLoggingFilter());
            a.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            a.setHandler(handler);
            a.setReuseAddress(true);
            a.bind(new InetSocketAddress("127.0.0.1", port));
            acceptor = a;
        }

        synchronized int boundPort() {
            return acceptor == null ? -1 : acceptor.getLocalAddress().getPort();
        }

        @Override
        public synchronized void stop() {
            if (acceptor != null) {
                acceptor.unbind();
                acceptor.dispose();
                acceptor = null;
            }
        }
    }

    // ---------------------------------------------------------------- main

    /** Arguments: [port (default 5222; 0 = a free one) [domain (default 203.0.113.5)]]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
        String domain = args.length > 1 ? args[1] : DEFAULT_DOMAIN;
        final ChatServer s = new ChatServer(domain);
        int bound = s.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        System.out.println("domain=" + domain);
        System.out.println("room=" + s.roomJid());
        System.out.println("port=" + bound);
        System.out.println("truststore=" + s.trustStorePath());
        System.out.println("truststorePassword=" + s.trustStorePassword());
        System.out.flush();
        Thread.currentThread().join(); // run until killed
    }
}
