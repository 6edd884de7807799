package com.base.router.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's router: services are registered under a path and found by it.
 */
public class Router {

    private static final Router instance = new Router();

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static Router getInstance() {
        return instance;
    }

    public void register(String path, Object service) {
        services.put(path, service);
    }

    public Postcard build(String path) {
        return new Postcard(services.get(path));
    }

    public static final class Postcard {
        private final Object service;

        Postcard(Object service) {
            this.service = service;
        }

        /**
         * The service at the path, or null when none is registered.
         */
        public Object navigation() {
            return service;
        }
    }
}
