/*
 * Describes an offline package (name, version, main entry and a list of resources with url, md5
 * and level) and converts it to and from JSON. toJson writes only a complete manifest, where name,
 * version and main are all set, and returns null otherwise. fromJson returns null for null or
 * malformed text, while fromJsonObject can return a partly filled manifest when a field is
 * missing.
 */
package com.bytedance.bdtracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineManifest {

    private String name;
    private String version;
    private String main;
    private List<Resource> resources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    /**
     * Created on first read, so callers never get null from here.
     */
    public List<Resource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public void setResources(List<Resource> resources) {
        // A null argument is stored as an empty list instead.
        if (resources == null) {
            resources = new ArrayList<>();
        }
        this.resources = resources;
    }

    /**
     * Resources are not needed for a manifest to count as complete.
     */
    public boolean isComplete() {
        return getMain() != null && getVersion() != null && getName() != null;
    }

    /**
     * The resources key is always written, as an empty array when the list is empty; any failure
     * while building returns null.
     */
    public String toJson() {
        if (isComplete()) {
            try {
                JSONObject object = new JSONObject();
                object.putOpt("name", getName());
                object.putOpt("version", getVersion());
                object.putOpt("main", getMain());
                JSONArray array = new JSONArray();
                if (getResources() != null) {
                    for (Resource res : getResources()) {
                        JSONObject obj = new JSONObject();
                        obj.putOpt("url", res.getUrl());
                        obj.putOpt("md5", res.getMd5());
                        obj.putOpt("level", res.getLevel());
                        array.put(obj);
                    }
                }
                object.putOpt("resources", array);
                return object.toString();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    public static OfflineManifest fromJson(String json) {
        if (json != null) {
            try {
                // A parse error or any exception while reading gives null instead of being thrown.
                return fromJsonObject(new JSONObject(json));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static OfflineManifest fromJsonObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        OfflineManifest manifest = new OfflineManifest();
        // Fields are set in order, and the first missing or ill-typed key jumps to the catch: for
        // example, with name and version present but no main, the manifest is returned with only
        // name and version set and no resources. A bad resource element loses all resources,
        // because the list is set only after every element has been read.
        try {
            manifest.setName(object.getString("name"));
            manifest.setVersion(object.getString("version"));
            manifest.setMain(object.getString("main"));
            JSONArray resources = object.getJSONArray("resources");
            List<Resource> list = new ArrayList<>();
            if (resources != null && resources.length() > 0) {
                for (int i = 0; i < resources.length(); i++) {
                    JSONObject resource = resources.getJSONObject(i);
                    Resource res = new Resource();
                    res.setUrl(resource.getString("url"));
                    res.setMd5(resource.getString("md5"));
                    res.setLevel(resource.getInt("level"));
                    list.add(res);
                }
            }
            manifest.setResources(list);
            // This check is skipped when an exception is thrown above, which is how partly parsed
            // manifests are returned.
            if (!manifest.isComplete()) {
                return null;
            }
        } catch (Throwable e) {
            // 解析出错时返回已解析的部分
        }
        return manifest;
    }

    /**
     * One downloadable file of the package, with its md5 and level.
     */
    public static class Resource {

        private String url;
        private String md5;
        private int level;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Resource) {
                return url != null && url.equals(((Resource) obj).getUrl());
            }
            return super.equals(obj);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
