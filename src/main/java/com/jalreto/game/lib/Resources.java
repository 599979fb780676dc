/*
 * Resolves string keys to int values by reflection over the public nested classes of a given
 * class, and turns keys under "string" into text through Engine.getResString. Resources keeps one
 * ResourcesForPath per path name, built on first use and reused afterwards, so the class scan and
 * instantiation run once per path. A missing class, a missing field or an access problem ends in a
 * RuntimeException.
 */
package com.jalreto.game.lib;

import com.furnace.Engine;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Resources {
        Class<?> resourceClass;

        /**
         * Cache keyed by path, filled lazily by getIntResources and never cleared.
         */
        HashMap<String, ResourcesForPath> map;

        
        public Resources(Class<?> resourceClass) {
                this.resourceClass = resourceClass;
                this.map = new HashMap<String, ResourcesForPath>();
        }

        /**
         * Fetches the cached resolver for path, creating and storing it on a miss; if the
         * constructor throws, nothing is cached and the next call tries again.
         */
        public int getIntResources(String path, String key) {
                ResourcesForPath r = this.map.get(path);
                if (r == null) {
                        r = new ResourcesForPath(this.resourceClass, path);
                        this.map.put(path, r);
                }
                return r.getIntResources(key);
        }

        /**
         * Shortcut for keys held in the nested class whose name ends with "string".
         */
        public String getResources(String key) {
                return Engine.getResString(getIntResources("string", key));
        }

        public class ResourcesForPath {
                String path;
                Class<?> pathClass;
                Object pathInstance;

                public ResourcesForPath(Class<?> resourceClass, String path) {
                        // getClasses returns only public member classes, inherited ones included;
                        // a class matches when its full name ends with path, and if several match,
                        // the last one in the array is kept.
                        Class<?>[] array = resourceClass.getClasses();
                        this.path = path;
                        for (Class<?> subclass : array) {
                                if (subclass.getName().endsWith(path)) {
                                        this.pathClass = subclass;
                                }
                        }

                        if (this.pathClass == null)
                                throw new RuntimeException("invalid Resource class : subclass " + path + " does not exists");

                        try {
                                // One instance is kept as the receiver for getInt, which needs an
                                // accessible no-argument constructor.
                                this.pathInstance = this.pathClass.newInstance();
                        }
                        catch (InstantiationException e) {
                                e.printStackTrace();
                                throw new RuntimeException("invalid Resource class");
                        }
                        catch (IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException("invalid Resource class");
                        }
                }

                public int getIntResources(String key) {

                        try {
                                // getDeclaredField sees only fields declared on the matched class
                                // itself, not inherited ones; each failure below prints its stack
                                // trace and is rethrown with the same message naming the key and
                                // path.
                                Field field = this.pathClass.getDeclaredField(key);
                                return field.getInt(this.pathInstance);
                        }
                        catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                throw new RuntimeException("key : " + key + " is not in R." + this.path);
                        }
                        catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                throw new RuntimeException("key : " + key + " is not in R." + this.path);
                        }
                        catch (IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException("key : " + key + " is not in R." + this.path);
                        }

                }
        }
}
