/*
 * Exercises ResourcePool through a small Resource named Thing and a factory that records each
 * created and destroyed Thing. The factory can also be told to fail validation or to delay
 * initialization, and a subclass exposes getObject and the protected constructors. Tests register
 * pools through open, so closePools closes them afterwards. Most checks compare getStatus, read as
 * ready, busy, total, clean-up thread state, count under initialization and creation state.
 * Together they fix the pool's rules for exhaustion, broken and expired resources, failed
 * initialization, retry locking, invalid settings and shutdown.
 */
package com.torretix.products.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class ResourcePoolTest {

    static class Thing implements Resource {
        final long id;
        /**
         * Not final, so a test can move it back in time to make the Thing look expired.
         */
        long creationTime = System.currentTimeMillis();
        ResourcePool pool;

        Thing(long id) {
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

    static class ThingFactory extends ResourceFactory {
        final List<Thing> created = new ArrayList<Thing>();
        final List<Resource> destroyed = new ArrayList<Resource>();
        /**
         * valid drives validateObject; initializeLater keeps initializeObject from calling
         * resourceInitialized, which leaves the Thing under initialization.
         */
        boolean valid = true;
        boolean initializeLater = false;

        protected Resource createObject() {
            // Ids are 1-based positions in created, so created.get(n) has id n + 1.
            Thing t = new Thing(created.size() + 1);
            created.add(t);
            return t;
        }
        protected boolean validateObject(Resource r) {
            return valid;
        }
        protected void destroyObject(Resource r) {
            destroyed.add(r);
        }
        protected void initializeObject(Resource r) {
            if (!initializeLater)
                ((Thing) r).pool.resourceInitialized(r);
        }
        protected void uninitializeObject(Resource r) {
        }
    }

    static class ThingPool extends ResourcePool {
        ThingPool(ResourceFactory f) throws PoolException {
            super("Thing", f, null);
        }
        ThingPool(ResourceFactory f, int min, int max, int action, int retries) throws PoolException {
            // Arguments are the minimum, the maximum, the exhaustion action and the number of
            // creation retries; expiration and clean-up interval keep their defaults.
            super("Thing", f, min, max, DEFAULT_EXPIRATION_TIME, action, DEFAULT_CLEANUP_INTERVAL, retries, null);
        }
        ThingPool(ResourceFactory f, long cleanUpInterval) throws PoolException {
            // Minimum 1 and maximum 5, with a chosen clean-up interval so the clean-up thread runs
            // often.
            super("Thing", f, 1, 5, DEFAULT_EXPIRATION_TIME, cleanUpInterval, null);
        }
        Thing get() throws PoolException {
            return (Thing) getObject();
        }
    }

    private final ThingFactory factory = new ThingFactory();
    /**
     * Pools made through open are closed in closePools even when a test fails.
     */
    private final List<ThingPool> pools = new ArrayList<ThingPool>();

    private ThingPool open(ThingPool pool) {
        pools.add(pool);
        return pool;
    }

    private static String status(ResourcePool pool) {
        return Arrays.asList(pool.getStatus()).toString();
    }

    @After
    public void closePools() {
        for (ThingPool pool : pools)
            pool.close();
    }

    @Test
    public void defaultPoolHandsOutAReadyResourceAndTakesItBack() throws Exception {
        ThingPool pool = open(new ThingPool(factory));
        // A one-element array, so the anonymous listener can change the count.
        final int[] ready = new int[1];
        pool.addListener(new PoolNotificationListener() {
            public void resourceReady(PoolNotificationEvent e) {
                ready[0]++;
            }
            public void resourceDestroyed(PoolNotificationEvent e) {
            }
        });
        // Right after construction, the default pool already holds one ready Thing.
        assertEquals("[1, 0, 1, Running, 0, Ok]", status(pool));

        Thing t = pool.get();
        assertSame(factory.created.get(0), t);
        assertEquals("[0, 1, 1, Running, 0, Ok]", status(pool));

        pool.returnObject(t);
        assertEquals("[1, 0, 1, Running, 0, Ok]", status(pool));
        assertEquals(1, ready[0]);
    }

    @Test
    public void exhaustedPoolFailsOrGrows() throws Exception {
        // Minimum 1, maximum 1 and no retries, so the second get finds the only Thing busy.
        ThingPool failing = open(new ThingPool(factory, 1, 1, ResourcePool.WHEN_EXHAUSTED_FAIL, 0));
        failing.get();
        try {
            failing.get();
            fail("exhausted pool handed out a resource");
        } catch (PoolException expected) {
        }

        ThingPool growing = open(new ThingPool(new ThingFactory(), 1, 1, ResourcePool.WHEN_EXHAUSTED_GROW, 0));
        growing.get();
        // With WHEN_EXHAUSTED_GROW the second get returns null instead of failing, yet the pool
        // has grown by one: total 2, one ready and one busy.
        assertNull(growing.get());
        assertEquals("[1, 1, 2, Running, 0, Ok]", status(growing));
    }

    @Test
    public void brokenResourceIsDestroyedAndReplaced() throws Exception {
        ThingPool pool = open(new ThingPool(factory));
        Thing busy = pool.get();
        // The broken Thing is destroyed and a replacement is made, so one is ready again.
        pool.returnBrokenObject(busy);
        assertEquals(Arrays.asList(busy), factory.destroyed);
        assertEquals("[1, 0, 1, Running, 0, Ok]", status(pool));

        ThingFactory slow = new ThingFactory();
        slow.initializeLater = true;
        ThingPool slowPool = open(new ThingPool(slow));
        // A Thing still under initialization counts neither as ready nor in the total.
        assertEquals("[0, 0, 0, Running, 1, Ok]", status(slowPool));
        slow.initializeLater = false;
        // A Thing still initializing can be returned as broken too; with initializeLater off, its
        // replacement finishes initializing at once.
        slowPool.returnBrokenObject(slow.created.get(0));
        assertEquals(Arrays.asList(slow.created.get(0)), slow.destroyed);
        assertEquals("[1, 0, 1, Running, 0, Ok]", status(slowPool));
    }

    @Test
    public void resourceThatFailsToInitializeIsDestroyedAndNoLongerCounted() throws Exception {
        ThingFactory failing = new ThingFactory() {
            protected void initializeObject(Resource r) {
                throw new IllegalStateException("no connection");
            }
        };
        // Minimum 0, so nothing is created before get; this factory throws from initializeObject.
        ThingPool pool = open(new ThingPool(failing, 0, 1, ResourcePool.WHEN_EXHAUSTED_FAIL, 0));
        try {
            pool.get();
            fail("handed out a resource that failed to initialize");
        } catch (PoolException expected) {
        }
        // Every Thing created was destroyed, and none is left counted in the status.
        assertEquals(failing.created, failing.destroyed);
        assertEquals("[0, 0, 0, Running, 0, Ok]", status(pool));
    }

    @Test
    public void cleanUpThreadWaitsForClientsInsideThePool() throws Exception {
        final AtomicInteger inside = new AtomicInteger();
        final AtomicInteger overlaps = new AtomicInteger();
        // Counts callers inside validateObject while each one sleeps 100 ms; any overlap means two
        // threads were validating at the same time.
        ThingFactory watched = new ThingFactory() {
            protected boolean validateObject(Resource r) {
                if (inside.incrementAndGet() > 1)
                    overlaps.incrementAndGet();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                inside.decrementAndGet();
                return true;
            }
        };
        // The short clean-up interval lets the clean-up thread run during the get and return
        // rounds, so an overlap with a client would be caught.
        ThingPool pool = open(new ThingPool(watched, 10));
        for (int i = 0; i < 3; i++)
            pool.returnObject(pool.get());
        assertEquals(0, overlaps.get());
    }

    @Test
    public void creationLocksOnceFailuresExceedTheRetriesUntilReset() throws Exception {
        // Every Thing fails validation from here on.
        factory.valid = false;
        // One retry is allowed; the Thing created by the constructor is destroyed as invalid,
        // which leaves nothing ready.
        ThingPool pool = open(new ThingPool(factory, 1, 5, ResourcePool.WHEN_EXHAUSTED_GROW, 1));
        assertEquals(1, factory.destroyed.size());
        assertEquals("[0, 0, 0, Running, 0, Ok]", status(pool));

        // The next failure exceeds the one retry, so get returns null and resource creation
        // becomes Locked.
        assertNull(pool.get());
        assertEquals(2, factory.destroyed.size());
        assertEquals("Locked", pool.getStatus()[5]);
        // While creation is Locked, get makes no new Thing, so created stays at 2.
        pool.get();
        assertEquals(2, factory.created.size());

        factory.valid = true;
        // Resetting the flag lets creation run again, and the pool refills to its minimum of one
        // ready Thing.
        pool.resetResourceCreationRetryFlag();
        assertEquals("[1, 0, 1, Running, 0, Ok]", status(pool));
    }

    @Test
    public void expiredResourceIsDestroyedInsteadOfHandedOut() throws Exception {
        ThingPool pool = open(new ThingPool(factory));
        Thing old = factory.created.get(0);
        // The test expects two minutes to exceed DEFAULT_EXPIRATION_TIME.
        old.creationTime -= 2 * 60000;

        // get destroys the expired Thing and returns null; the next get hands out its replacement,
        // the second Thing created.
        assertNull(pool.get());
        assertEquals(Arrays.asList(old), factory.destroyed);
        assertSame(factory.created.get(1), pool.get());
    }

    @Test
    public void invalidSettingsAreRefused() {
        // Refused settings: a minimum above the maximum, and 5 as the exhaustion action.
        int[][] settings = {{3, 2, ResourcePool.WHEN_EXHAUSTED_GROW}, {1, 5, 5}};
        for (int[] s : settings) {
            try {
                open(new ThingPool(factory, s[0], s[1], s[2], 0));
                fail("accepted " + Arrays.toString(s));
            } catch (PoolException expected) {
            }
        }
        try {
            open(new ThingPool(null));
            fail("accepted a null factory");
        } catch (PoolException expected) {
        }
    }

    @Test
    public void closeDestroysEveryResourceAndStopsTheCleanUpThread() throws Exception {
        // Not passed to open, because this test closes the pool itself.
        ThingPool pool = new ThingPool(factory, 2, 5, ResourcePool.WHEN_EXHAUSTED_GROW, 0);
        pool.get();
        pool.close();
        // Minimum 2 made two Things and one of them was handed out; close destroys both, the busy
        // one included.
        assertEquals(2, factory.destroyed.size());
        assertTrue(factory.destroyed.containsAll(factory.created));
        assertEquals("[0, 0, 0, NotRunning, 0, Ok]", status(pool));
    }
}
