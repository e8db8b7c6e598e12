// Stand-in for the Minecraft server internals (stubs/), not part of the plug-in: the base of each
// version's TileEntitySkull, whose skin cache gives a name's profile. No Mojang service is asked:
// the "textures" property is made from the name itself.
package net.minecraft.server;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class StandInSkull {

    public static final LoadingCache<String, GameProfile> skinCache = CacheBuilder.newBuilder().build(new CacheLoader<String, GameProfile>() {

        @Override
        public GameProfile load(String name) {
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
            String textures = "{\"profileName\":\"" + name + "\",\"textures\":{\"SKIN\":{\"url\":\"skins/" + name + ".png\"}}}";
            profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
            return profile;
        }
    });
}
