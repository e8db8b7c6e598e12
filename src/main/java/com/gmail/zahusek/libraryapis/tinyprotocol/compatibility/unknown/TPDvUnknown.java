/*
 * Provides netty channel access, the server connection object and packet-to-buffer conversion with
 * no version-specific imports: every server class, field and method is found by name through
 * reflection. The lookups run once, in static fields shared by all instances, and each public
 * method only chains those handles. getChannel walks from the player to its channel,
 * getServerConnection walks from the Bukkit server, and read and write wrap a netty buffer in a
 * reflectively built PacketDataSerializer.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.unknown;

import com.gmail.zahusek.libraryapis.reflection.ConstructorInvoker;
import com.gmail.zahusek.libraryapis.reflection.FieldAccessor;
import com.gmail.zahusek.libraryapis.reflection.MethodInvoker;
import com.gmail.zahusek.libraryapis.reflection.Reflection;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolDevelop;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TPDvUnknown implements TinyProtocolDevelop {

	/**
	 * Empty parameter list, used to select the no-argument getHandle, getServer and
	 * getServerConnection methods.
	 */
	private static final Class<?>[] NOPARAMETERS = new Class[0];
	/**
	 * Static initializers run in textual order, so each handle must stay below the class it is
	 * looked up on; moving it above would pass a null class to Reflection.
	 */
	private static final Class<?> CRAFTPLAYER_CLASS = Reflection.getCraftBukkitClass("entity.CraftPlayer");
	private static final MethodInvoker HANDLE_METHOD = Reflection.getMethod(CRAFTPLAYER_CLASS, "getHandle", NOPARAMETERS);
	private static final Class<?> ENTITYPLAYER_CLASS = Reflection.getMinecraftClass("EntityPlayer");
	private static final FieldAccessor<Object> PLAYERCONNECTION_FIELD = Reflection.getField(ENTITYPLAYER_CLASS, "playerConnection", Object.class, 0);
	private static final Class<?> PLAYERCONNECTION_CLASS = Reflection.getMinecraftClass("PlayerConnection");
	private static final FieldAccessor<Object> NETWORKMANAGER_FIELD = Reflection.getField(PLAYERCONNECTION_CLASS, "networkManager", Object.class, 0);
	private static final Class<?> NETWORKMANAGER_CLASS = Reflection.getMinecraftClass("NetworkManager");
	private static final FieldAccessor<Channel> CHANNEL_FIELD = Reflection.getField(NETWORKMANAGER_CLASS, Channel.class, 0);
	private static final Class<?> CRAFTSERVER_CLASS = Reflection.getCraftBukkitClass("CraftServer");
	private static final Class<?> MINECRAFTSERVER_CLASS = Reflection.getMinecraftClass("MinecraftServer");
	/**
	 * Serves as the expected return type when getServerConnection is looked up below.
	 */
	private static final Class<Object> SERVERCONNECTION_CLASS = Reflection.getUntypedClass("{nms}.ServerConnection");
	private static final MethodInvoker MINECRAFTSERVER_METHOD = Reflection.getMethod(CRAFTSERVER_CLASS, "getServer", MINECRAFTSERVER_CLASS, NOPARAMETERS);
	private static final MethodInvoker SERVERCONNECTION_METHOD = Reflection.getMethod(MINECRAFTSERVER_CLASS, "getServerConnection", SERVERCONNECTION_CLASS, NOPARAMETERS);
	private static final Class<?> PACKETDATASERIALIZER_CLASS = Reflection.getMinecraftClass("PacketDataSerializer");
	private static final ConstructorInvoker PACKETDATASERIALIZER_CONSTRUCTOR = Reflection.getConstructor(PACKETDATASERIALIZER_CLASS, ByteBuf.class);
	private static final Class<?>[] PACKETDATASERIALIZERPARAMETERS = { PACKETDATASERIALIZER_CLASS };
	private static final Class<?> PACKET_CLASS = Reflection.getMinecraftClass("Packet");
	/**
	 * Both packet methods are matched by name and by a single PacketDataSerializer parameter.
	 */
	private static final MethodInvoker READ_METHOD = Reflection.getMethod(PACKET_CLASS, "b", PACKETDATASERIALIZERPARAMETERS);
	private static final MethodInvoker WRITE_METHOD = Reflection.getMethod(PACKET_CLASS, "a", PACKETDATASERIALIZERPARAMETERS);
	
	public TPDvUnknown() { }
	
	@Override
	public Channel getChannel(Player player) {
		// Read inside out: CraftPlayer handle, its playerConnection, that connection's
		// networkManager, then the Channel field on the manager.
		return CHANNEL_FIELD.get(NETWORKMANAGER_FIELD.get(PLAYERCONNECTION_FIELD.get(HANDLE_METHOD.invoke(player))));
	}

	@Override
	public Object getServerConnection() {
		return SERVERCONNECTION_METHOD.invoke(MINECRAFTSERVER_METHOD.invoke(Bukkit.getServer()));
	}

	@Override
	public ByteBuf read(Object packet) {
		// A fresh unpooled heap buffer that grows as needed; the caller owns it.
		final ByteBuf buffer = Unpooled.buffer();

		READ_METHOD.invoke(packet, PACKETDATASERIALIZER_CONSTRUCTOR.invoke(buffer));
		
		return buffer;
	}

	@Override
	public void write(Object packet, ByteBuf buf) {
		WRITE_METHOD.invoke(packet, PACKETDATASERIALIZER_CONSTRUCTOR.invoke(buf));
	}
}
