// Example: the gateway utility library as a caller uses it. Not part of the library; see the README to run it.

import java.io.File;
import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;

import com.torretix.products.gateway.util.AttachmentListBuilder;
import com.torretix.products.gateway.util.LocaleToCharsetMap;
import com.torretix.products.util.pool.PoolException;
import com.torretix.products.util.pool.Resource;
import com.torretix.products.util.pool.ResourceFactory;
import com.torretix.products.util.pool.ResourcePool;
import com.torretix.products.util.uuid.UuidGenerator;

public class GatewayExample {

    /** A resource of the caller's own. */
    static class Connection implements Resource {
        private final long id;
        private final long creationTime = System.currentTimeMillis();
        /**
         * ConnectionFactory.initializeObject reads this field to call resourceInitialized; if it
         * is still null at that point, the call throws NullPointerException.
         */
        private ResourcePool pool;

        Connection(long id) {
            this.id = id;
        }
        public long getId() {
            return id;
        }
        public long getCreationTime() {
            return creationTime;
        }
        public void setPoolReference(ResourcePool poolReference) {
            pool = poolReference;
        }
    }

    /** Makes Connections; tells the pool when one is ready. */
    static class ConnectionFactory extends ResourceFactory {
        /**
         * Pre-incremented in createObject, so Connection ids run 1, 2, 3 and so on in creation
         * order.
         */
        private long lastId = 0;

        protected Resource createObject() {
            return new Connection(++lastId);
        }
        /**
         * Every Connection passes validation.
         */
        protected boolean validateObject(Resource resource) {
            return true;
        }
        protected void destroyObject(Resource resource) {
        }
        /**
         * Initialization finishes at once by reporting to the Connection's own pool;
         * ResourcePoolTest shows that without this call a resource stays counted as under
         * initialization and is not ready.
         */
        protected void initializeObject(Resource resource) {
            ((Connection) resource).pool.resourceInitialized(resource);
        }
        protected void uninitializeObject(Resource resource) {
        }
    }

    /** Opens the pool's protected methods to this program. */
    static class ConnectionPool extends ResourcePool {
        /**
         * Uses the pool's three-argument constructor; ResourcePoolTest expects this form to start
         * with one ready resource.
         */
        ConnectionPool() throws PoolException {
            super("Connection", new ConnectionFactory(), null);
        }
        Connection take() throws PoolException {
            return (Connection) getObject();
        }
        void giveBack(Connection connection) {
            returnObject(connection);
        }
        void shutDown() {
            close();
        }
    }

    /** Arguments: an attachments XML file, and a locale such as ja or zh_TW. */
    public static void main(String[] args) throws Exception {
        // Gives log4j a console appender on the root logger, so the library's log output is
        // printed.
        BasicConfigurator.configure();

        // args[0] is the attachments XML file; a missing argument throws
        // ArrayIndexOutOfBoundsException here, before the pool is made.
        System.out.println(new AttachmentListBuilder().build(new File(args[0])));

        ConnectionPool pool = new ConnectionPool();
        Connection connection = pool.take();
        // The Connection is returned straight away, so the status printed next should show it
        // ready again rather than busy.
        pool.giveBack(connection);
        System.out.println("Pool status [ready, busy, total, clean-up thread, under initialization, creation]: "
            + Arrays.toString(pool.getStatus()));
        pool.shutDown();

        LocaleToCharsetMap charsets = LocaleToCharsetMap.getInstance();
        // getResourceAsStream returns null when the properties file is not on the classpath.
        charsets.load(LocaleToCharsetMap.class.getResourceAsStream("/locale-charset-map.properties"));
        System.out.println("Charset for " + args[1] + ": " + charsets.getCharset(args[1]));

        // A RuntimeException from the generator is caught, so the example still ends normally
        // after printing why.
        try {
            System.out.println("Uuid: " + UuidGenerator.getInstance().generateUuid());
        } catch (RuntimeException e) {
            System.out.println("UuidGenerator refused: " + e.getMessage());
        }
    }
}
