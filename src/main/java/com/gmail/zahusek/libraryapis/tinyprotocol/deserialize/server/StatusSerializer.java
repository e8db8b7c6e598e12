/*
 * Converts Status to and from a JSON object with favicon, description, players and version
 * entries, using a Gson instance that has this class registered as the Status adapter. The static
 * serializer and deserializer go through GSON, which calls back into serialize or deserialize.
 * When reading, absent optional keys become null or -1; when writing, null strings become empty,
 * and a null player list leaves out the sample array.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

public class StatusSerializer implements JsonSerializer<Status>, JsonDeserializer<Status> {

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Status.class, new StatusSerializer())
            .create();

    @Override
    public Status deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        JsonObject response = jsonElement.getAsJsonObject();

        // description, players and version must be present as objects: if one is missing, the
        // lookup yields null and the has check that follows throws.
        JsonObject description = response.getAsJsonObject("description");
        String motd = null;
        // Only the text key is read, so a description without one leaves motd null.
        if (description.has("text")) {
            motd = description.get("text").getAsString();
        }

        String favicon = null;
        if (response.has("favicon")) {
            favicon = response.get("favicon").getAsString();
        }

        JsonObject players = response.getAsJsonObject("players");
        // -1 stands for a missing count, distinct from a real 0; the protocol number below follows
        // the same rule.
        int max = -1;
        if (players.has("max")) {
            max = players.get("max").getAsInt();
        }
        int online = -1;
        if (players.has("online")) {
            online = players.get("online").getAsInt();
        }
        ArrayList<Sample> playerSample = null;
        if (players.has("sample")) {
            playerSample = new ArrayList<Sample>();
            JsonArray sample = players.getAsJsonArray("sample");
            for (JsonElement sampleElement : sample) {
                JsonObject sampleObject = sampleElement.getAsJsonObject();
                // Each sample entry needs an id in UUID text form and a name; a malformed id makes
                // UUID.fromString throw IllegalArgumentException.
                playerSample.add(new Sample(UUID.fromString(sampleObject.get("id").getAsString()),
                        sampleObject.get("name").getAsString()));
            }
        }

        JsonObject version = response.getAsJsonObject("version");
        String name = null;
        if (version.has("name")) {
            name = version.get("name").getAsString();
        }
        int protocol = -1;
        if (version.has("protocol")) {
            protocol = version.get("protocol").getAsInt();
        }

        return new Status(motd, favicon, max, online, playerSample, name, protocol);
    }

    @Override
    public JsonElement serialize(Status status, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject response = new JsonObject();

        // A null favicon leaves the key out entirely, which reads back as null.
        if (status.favicon != null) {
            response.addProperty("favicon", status.favicon);
        }

        JsonObject description = new JsonObject();
        // A null motd is written as empty text, so reading it back gives an empty string rather
        // than null.
        description.addProperty("text", status.motd != null ? status.motd : "");
        response.add("description", description);

        JsonObject players = new JsonObject();
        players.addProperty("max", status.max);
        // Counts are written as they are, so a -1 from an earlier read is sent as -1.
        players.addProperty("online", status.online);

        JsonArray sample = new JsonArray();
        // A null list writes no sample key and reads back as null, while an empty list writes an
        // empty array and reads back as an empty list.
        if (status.getPlayers() != null) {
            for (Sample s : status.getPlayers()) {
                JsonObject sampleObj = new JsonObject();
                sampleObj.addProperty("id", s.id.toString());
                sampleObj.addProperty("name", s.name);
                sample.add(sampleObj);
            }
            players.add("sample", sample);
        }
        response.add("players", players);

        JsonObject version = new JsonObject();
        // As with motd, a null name becomes an empty string after a write and read.
        version.addProperty("name", status.name != null ? status.name : "");
        version.addProperty("protocol", status.version);

        response.add("version", version);

        return response;
    }

    public static JsonElement serializer(Status status) {
        // Goes through GSON so that the registered serialize builds the tree.
        return GSON.toJsonTree(status, Status.class);
    }

    public static Status deserializer(String json) {
        // Parses JSON text through GSON, which hands the parsed element to deserialize.
        return GSON.fromJson(json, Status.class);
    }
}
