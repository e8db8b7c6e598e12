/*
 * Converts Chat trees to and from their JSON form with Gson. The static GSON instance has this
 * class registered for Chat, so the static helpers and every nested extra entry go through the
 * same serialize and deserialize methods, recursing through the Gson context. Reading fills in
 * defaults for absent keys and writing leaves those same defaults out, so a reset color and false
 * flags round-trip without appearing in the output.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChatSerializer implements JsonSerializer<Chat>, JsonDeserializer<Chat> {

    public final static Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Chat.class, new ChatSerializer()).create();

    @Override
    public Chat deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Throws IllegalStateException when the element is not a JSON object.
        JsonObject json = jsonElement.getAsJsonObject();
        Chat chat = new Chat();
        chat.text = json.has("text") ? json.get("text").getAsString() : "";
        // "reset" is the default color, and serialize leaves the key out for it.
        chat.color = json.has("color") ? json.get("color").getAsString() : "reset";
        chat.magic = json.has("magic") && json.get("magic").getAsBoolean();
        chat.bold = json.has("bold") && json.get("bold").getAsBoolean();
        chat.strikethrough = json.has("strikethrough") && json.get("strikethrough").getAsBoolean();
        chat.underline = json.has("underline") && json.get("underline").getAsBoolean();
        chat.italic = json.has("italic") && json.get("italic").getAsBoolean();
        if (json.has("clickEvent")) {
            JsonObject click = json.getAsJsonObject("clickEvent");
            // The action name is uppercased to match the enum, so "open_url" maps to OPEN_URL; an
            // unknown name makes valueOf throw IllegalArgumentException.
            chat.clickEvent = new ClickEvent(ClickEventAction.valueOf(click.get("action").getAsString().toUpperCase()), click.get("value").getAsString());
        }
        if (json.has("hoverEvent")) {
            JsonObject hover = json.getAsJsonObject("hoverEvent");
            chat.hoverEvent = new HoverEvent(HoverEventAction.valueOf(hover.get("action").getAsString().toUpperCase()), hover.get("value").getAsString());
        }

        if (!json.has("extra")) {
            return chat;
        }

        ArrayList<Chat> chats = new ArrayList<>();
        JsonArray array = json.getAsJsonArray("extra");
        // Each child goes back through the context, which dispatches to this adapter, so nested
        // extras are read to any depth.
        for (JsonElement object : array) {
            chats.add(jsonDeserializationContext.<Chat>deserialize(object, Chat.class));
        }
        chat.extra.addAll(chats);
        return chat;
    }

    @Override
    public JsonElement serialize(Chat chat, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject json = new JsonObject();

        // Text is always written, even when it is empty.
        json.addProperty("text", chat.text);
        if (!chat.color.equals("reset"))
            json.addProperty("color", chat.color);
        if (chat.magic)
            json.addProperty("magic", chat.magic);
        if (chat.bold)
            json.addProperty("bold", chat.bold);
        if (chat.strikethrough)
            json.addProperty("strikethrough", chat.strikethrough);
        if (chat.underline)
            json.addProperty("underline", chat.underline);
        if (chat.italic)
            json.addProperty("italic", chat.italic);

        if (chat.clickEvent != null) {
            JsonObject event = new JsonObject();
            // Lowercased names mirror the uppercasing done on read.
            event.addProperty("action", chat.clickEvent.getAction().name().toLowerCase());
            event.addProperty("value", chat.clickEvent.getValue());
            json.add("clickEvent", event);
        }

        if (chat.hoverEvent != null) {
            JsonObject event = new JsonObject();
            event.addProperty("action", chat.hoverEvent.getAction().name().toLowerCase());
            event.addProperty("value", chat.hoverEvent.getValue());
            json.add("hoverEvent", event);
        }

        if (!chat.extra.isEmpty()) {
            JsonArray array = !json.has("extra") ? new JsonArray() : json.getAsJsonArray("extra");
            for (Chat extra : chat.extra) {
                // Children are serialized through the context, so each one is written by this same
                // method.
                array.add(jsonSerializationContext.serialize(extra));
            }
            json.add("extra", array);
        }

        return json;
    }

    public static JsonElement serializer(Chat chat) {
        // Yields the JsonObject built by serialize.
        return GSON.toJsonTree(chat, Chat.class);
    }

    public static Chat deserializer(String json) {
        // Malformed input surfaces as Gson's JsonSyntaxException.
        return GSON.fromJson(json, Chat.class);
    }

    /**
     * Returns plain text without building a Chat: the top-level text followed by the text of each
     * direct extra child. Missing or null text is skipped, and deeper nesting and formatting are
     * ignored. For {"text":"a","extra":[{"text":"b"},{"text":"c"}]} it returns "abc".
     */
    public static String deserializerToString(String parse) {
        JsonObject json = new JsonParser().parse(parse).getAsJsonObject();
        StringBuilder text = json.has("text") && !json.get("text").isJsonNull() ? new StringBuilder(json.get("text").getAsString()) : new StringBuilder();
        if (!json.has("extra")) {
            return text.toString();
        }
        for (JsonElement element : json.getAsJsonArray("extra")) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("text") && !object.get("text").isJsonNull()) {
                text.append(object.get("text").getAsString());
            }
        }
        return text.toString();
    }
}
