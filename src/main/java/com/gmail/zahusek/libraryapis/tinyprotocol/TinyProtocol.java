/*
 * Hooks into the server's Netty networking so that plugins can see, change or drop packets as
 * Bukkit events, and can send or inject encoded packets. register reads the server connection
 * through reflection and adds a handler to each listening channel. That handler wires a two-stage
 * initializer into every accepted connection, which places an interceptor before packet_handler.
 * The interceptor records each connection's protocol version and player name, then runs the
 * PacketEvents registered for the packet's type in the static IN and OUT maps filled by
 * registerPacket. On login the interceptor is rebound to the player; on this plugin's disable
 * handlers are removed and versions saved in player metadata for the next register.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import com.gmail.zahusek.libraryapis.LibraryAPI;
import com.gmail.zahusek.libraryapis.reflection.FieldAccessor;
import com.gmail.zahusek.libraryapis.reflection.Reflection;
import com.gmail.zahusek.libraryapis.tinyprotocol.packet.DefinedPacket;
import com.google.common.collect.MapMaker;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class TinyProtocol implements Listener, TinyProtocolAPI{
    
    private static final Class<Object> SERVERCONNECTION_CLASS = Reflection.getUntypedClass("{nms}.ServerConnection");
    /**
     * The first List field of the server connection is read as the listening channel futures and
     * the second as the network managers; the code depends on this field order.
     */
    private static final FieldAccessor<List> CHANNELFUTURE_LIST_FIELD = Reflection.getField(SERVERCONNECTION_CLASS, List.class, 0);
    private static final FieldAccessor<List> NETWORKMANAGER_LIST_FIELD = Reflection.getField(SERVERCONNECTION_CLASS, List.class, 1);
    private final LibraryAPI libraryapi;
    private final TinyProtocolDevelop tinydevelop;
    private final String handler;
    /**
     * Weak values let an entry disappear once its channel is no longer referenced elsewhere, so
     * stale connections are not kept alive by this cache.
     */
    private final Map<String, Channel> channels = new MapMaker().weakValues().makeMap();
    private final String VERSIONSHANDLER = "LibraryAPIs-VOC";
    /**
     * Keyed by remote address and written from Netty threads while read from the main thread,
     * hence the concurrent map; an address has no entry until its handshake is seen.
     */
    private final Map<InetSocketAddress, Integer> versions = new ConcurrentHashMap<>();
    private List<Object> networkmanagers;
    private List<Channel> serverchannels = new ArrayList<>();
    private ChannelInboundHandlerAdapter serverchannelhandler;
    private ChannelInitializer<Channel> begininitprotocol;
    private ChannelInitializer<Channel> endinitprotocol;
    /**
     * Static, so handlers registered through any instance are shared; each plugin keeps at most
     * one handler per packet type.
     */
    private static final Map<Plugin,EnumMap<PacketType,PacketEvent>> OUT = new ConcurrentHashMap<>();
    private static final Map<Plugin,EnumMap<PacketType,PacketEvent>> IN = new ConcurrentHashMap<>();
    
    public TinyProtocol(final LibraryAPI libraryapi, final TinyProtocolDevelop tinydevelop) {
        
        this.libraryapi = libraryapi;
        this.tinydevelop = tinydevelop;
        this.handler = libraryapi.getName();
        libraryapi.getServer().getPluginManager().registerEvents(this, libraryapi);

        // If the server connection is not ready yet, register throws and is retried once in a task
        // on the server's main thread.
        try {
            register();
            libraryapi.getLogger().info("[TinyProtocol] injection successful.");
        } catch (Exception ex) {

            libraryapi.getLogger().info("[TinyProtocol] Delaying server channel injection due to late bind.");

            libraryapi.getServer().getScheduler().runTask(this.libraryapi, new Runnable() {

                @Override
                public void run() {

                    register();
                    libraryapi.getLogger().info("[TinyProtocol] Late bind injection successful.");
                }
            });
        }
    }
    
    private void register() {

        // Used below both as the network-manager list and as the lock that serializes injection
        // across new channels.
        networkmanagers = NETWORKMANAGER_LIST_FIELD.get(tinydevelop.getServerConnection());

        endinitprotocol = new ChannelInitializer<Channel>() {

            @Override
            protected void initChannel(Channel channel) throws Exception {

                try {
                    // Replacing an existing handler of the same name keeps a single interceptor
                    // per pipeline; without packet_handler nothing is added.
                    synchronized (networkmanagers) {
                        final ChannelPipeline pipeline = channel.pipeline();
                        if (pipeline.names().contains("packet_handler")) {
                            if (pipeline.names().contains(handler)) {
                                // New connections have no player yet, so events raised here carry
                                // a null player until login rebinds the interceptor.
                                pipeline.replace(handler, handler, interceptor(null));
                            } else {
                                pipeline.addBefore("packet_handler", handler, interceptor(null));
                            }
                        }
                        
                    }
                } catch (Exception e) {
                    libraryapi.getLogger().warning("-> [TinyProtocol] Cannot inject incomming channel " + channel);
                    e.printStackTrace();
                }
            }
        };

        begininitprotocol = new ChannelInitializer<Channel>() {

            @Override
            protected void initChannel(Channel channel) throws Exception {
                // Adding the second initializer last defers the injection until handlers placed
                // before it have run, so packet_handler can be found when endinitprotocol checks
                // for it.
                channel.pipeline().addLast(endinitprotocol);
            }
        };

       serverchannelhandler = new ChannelInboundHandlerAdapter() {

            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                // On a listening channel each inbound message is a newly accepted connection
                // channel, so the cast holds.
                Channel channel = (Channel) msg;
                channel.pipeline().addFirst(begininitprotocol);
                ctx.fireChannelRead(msg);
            }
        };

        List<ChannelFuture> channels = CHANNELFUTURE_LIST_FIELD.get(tinydevelop.getServerConnection());

        for (ChannelFuture item : channels) {
            Channel serverChannel = item.channel();
            serverchannels.add(serverChannel);
            // First in the pipeline so every accepted channel gets the initializer before the
            // server's own handlers see it.
            serverChannel.pipeline().addFirst(serverchannelhandler);
        }
        
        // Players still online after a reload carry their protocol version in metadata
        for(Player player : Bukkit.getServer().getOnlinePlayers()) {
            InetSocketAddress address = player.getAddress();
            // A player with no stored version would make version lookups fail, so only those whose
            // version came from metadata are reinjected; all others are dropped from both maps and
            // kicked to reconnect.
            if(!versions.containsKey(address) && player.hasMetadata(VERSIONSHANDLER)) {
                versions.put(address,player.getMetadata(VERSIONSHANDLER).iterator().next().asInt());
                player.removeMetadata(VERSIONSHANDLER, libraryapi);
                injectPlayer(player);
            } else {
                versions.remove(address);
                this.channels.remove(player.getName());
                player.kickPlayer("You aren't in database! Log in again.");
            }
        }
    }
    
    /**
     * Used at login and after a reload to swap the connection's null-player interceptor for one
     * bound to this player, under the same handler name.
     */
    private void injectPlayer(final Player player) {
        
        final Channel channel = getChannel(player);
        final ChannelHandler handler = interceptor(player);
        final ChannelPipeline pipeline = channel.pipeline();     
        
        if (pipeline.names().contains("packet_handler")) {
            if (pipeline.names().contains(this.handler)) {
                pipeline.replace(this.handler, this.handler, handler);
            } else {
                pipeline.addBefore("packet_handler", this.handler, handler);
            }
        }
    }
    
    /**
     * Send packets immediately.
     * Packets are not processed by events.
     */
    @Override
    public void sendPacket(Player player, DefinedPacket...packet) {
        final Channel channel = getChannel(player);
        // The version chosen at handshake decides how each packet body is encoded.
        int version = versions.get(channel.remoteAddress());
        // Each buffer is the packet id as a VarInt followed by the body; writes use the void
        // promise and a single flush sends them all at the end.
        for(DefinedPacket item : packet){
            final ByteBuf buf = Unpooled.buffer();
            DefinedPacket.writeVarInt(item.getPacketType().getId(),buf);
            item.write(buf,version);
            channel.write(buf,channel.voidPromise());    
        }                    
        channel.flush();         
    }
    
    /**
     * Raise packets manually.
     * Packets are received directly by the NetworkManager.
     * Packets are not processed by events.
     */
    @Override
    public void receivePacket(Player player, DefinedPacket...packet) {
        final Channel channel = getChannel(player);
        int version = versions.get(channel.remoteAddress());
        // fireChannelRead on this context passes each buffer to the inbound handler after encoder,
        // as if the client had sent it.
        final ChannelHandlerContext encoder = getChannel(player).pipeline().context("encoder");
        for(DefinedPacket item : packet){
            final ByteBuf buf = Unpooled.buffer();
            DefinedPacket.writeVarInt(item.getPacketType().getId(),buf);
            item.write(buf,version);
            encoder.fireChannelRead(buf);   
        }    
    }
     
    @Override
    public Channel getChannel(final Player player) {
        
        // Cached by player name; a missing or inactive entry is refetched from the server and
        // stored again.
        Channel channel = channels.get(player.getName());
        if (channel == null || !channel.isActive()) {
            channels.put(player.getName(), channel = tinydevelop.getChannel(player));
        }
        
        return channel;
    }
    
    @Override
    public int getVersion(final SocketAddress address) {
        // Unboxing throws if no handshake was recorded for the address.
        return versions.get(address);
    }
     
    /**
     * Create a new interceptor.
     * Interceptor is responsible for processing packets.
     * @param player the player who we are intercepting. "the player can be null"
     * @return An interceptor itself.
     */
    ChannelHandler interceptor(final Player player) {
        return new ChannelDuplexHandler() { 
            /**
             * Invoked when we are reading a packet from the client.
             */            
            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                
                // Messages are matched to a PacketType by simple class name; unknown messages pass
                // through untouched.
                PacketType key = PacketType.getPacketTypeByName(msg.getClass().getSimpleName());

                if(key != null) {
                    
                    Channel channel = ctx.channel();
                    ByteBuf buf = tinydevelop.read(msg); 

                    switch (key) { 
                        case PacketHandshakingInSetProtocol:
                            // The first VarInt of the handshake is stored as the connection's
                            // protocol version, which every later read on this channel depends on.
                            versions.put((InetSocketAddress) channel.remoteAddress(),DefinedPacket.readVarInt(buf));
                            break;
                        case PacketLoginInStart: {
                            buf = tinydevelop.read(msg);
                            final String name = DefinedPacket.readString(buf);
                            final Channel current = channels.get(name);
                            // An active channel already mapped to the name is kept, so a second
                            // login attempt cannot take over the mapping.
                            if (current == null || !current.isActive()) {
                                channels.put(name, channel);
                            }
                            break;
                        }
                    }

                    // Fetched again before event decoding, since the reads in the switch may have
                    // advanced the previous buffer.
                    buf = tinydevelop.read(msg);

                    final int version = versions.get(channel.remoteAddress());

                    // Every plugin with a handler for this type gets an event in turn; for example
                    // with two plugins, the second sees what the first wrote back, and a cancel by
                    // either stops the loop.
                    for(EnumMap<PacketType,PacketEvent> entry : IN.values()) {

                        if(entry.containsKey(key)) {

                            final PacketEvent event = entry.get(key).newPacketEvent();

                            event.player = player;
                            event.channel = channel;

                            DefinedPacket info = event.newPacket();
                            info.read(buf,version);
                            event.packet = info;

                            Bukkit.getPluginManager().callEvent(event);

                            if(!event.isCancelled() && event.getPacket() != null) {
                                info.write(buf,version);
                            } else {
                                // Returning without calling super.channelRead drops the packet, so
                                // the server never receives it.
                                return;
                            }
                        }
                    }

                    // Copies the edited bytes back into the message before it continues down the
                    // pipeline.
                    tinydevelop.write(msg, buf);
                }   
                super.channelRead(ctx, msg);
            }
            
            /**
             * Invoked when the connection to the client is closed.
             */
            @Override
            public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                // Frees the version entry so a later connection reusing the address starts clean.
                versions.remove(ctx.channel().remoteAddress());
                super.channelInactive(ctx);
            }
            
            /**
             * Invoked when we are sending a packet to the client.
             */
            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                
                PacketType key = PacketType.getPacketTypeByName(msg.getClass().getSimpleName());

                if(key != null) {

                    final Channel channel = ctx.channel();
                    final ByteBuf buf = tinydevelop.read(msg);

                    // Outbound packets follow the same per-plugin event flow as inbound ones,
                    // using the OUT handlers.
                    final int version = versions.get(channel.remoteAddress());

                    for(EnumMap<PacketType,PacketEvent> entry : OUT.values()) {

                        if(entry.containsKey(key)) {

                            final PacketEvent event = entry.get(key).newPacketEvent();

                            event.player = player;
                            event.channel = ctx.channel();

                            DefinedPacket info = event.newPacket();
                            info.read(buf,version);
                            event.packet = info;

                            Bukkit.getPluginManager().callEvent(event);

                            if(!event.isCancelled()  && event.getPacket() != null) {
                                info.write(buf,version);
                            } else {
                                // Returning without super.write drops the packet; the promise
                                // still completes, so nothing waits on it.
                                promise.setSuccess();
                                return;
                            }  
                        }
                    } 

                    tinydevelop.write(msg,buf);
                }         
                super.write(ctx, msg, promise);
            }
        };
    }
     
    /**
     * Register our own packet handler.
     * @param plugin  plugin which register the packet handler
     * @param event  packet event which handles the event
     */
    @Override
    public void registerPacket(final Plugin plugin, final PacketEvent event){
        
        // A throwaway packet instance is created only to learn the event's packet type and
        // direction.
        PacketType type = event.newPacket().getPacketType();
        
        switch(type.getDirection()) {
            case SERVERBOUND:
                if(!IN.containsKey(plugin)) {
                    IN.put(plugin, new EnumMap<>(PacketType.class));
                }
                
                // A second registration by the same plugin for the same type replaces the first.
                IN.get(plugin).put(type, event);
                break;
            case CLIENTBOUND:
                if(!OUT.containsKey(plugin)) {
                    OUT.put(plugin, new EnumMap<>(PacketType.class));
                } 
                
                OUT.get(plugin).put(type, event);                
                break;
            default:
                // Only the two known directions are accepted; anything else is rejected with an
                // exception.
                throw new NullPointerException("UNKNOWN DIRECTION OF PACKET!");
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    void login(final PlayerLoginEvent e) {
        
        final Player player = e.getPlayer();
        
        // Metadata left by an earlier disable is discarded here because the new login brings a
        // fresh handshake.
        if(player.hasMetadata(VERSIONSHANDLER)) {
            player.removeMetadata(VERSIONSHANDLER, libraryapi);
        }
        
        // Runs at MONITOR priority, after other listeners have acted on the login.
        injectPlayer(player);
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    void disable(final PluginDisableEvent e) {
        
        // Only this plugin's own disable triggers cleanup; other plugins' disable events are
        // ignored.
        if(!e.getPlugin().equals(libraryapi)) {
            return;
        }
        
        for(final Player player : Bukkit.getServer().getOnlinePlayers()) {

            final Channel channel = getChannel(player);
            // The pipeline is changed on the channel's own event loop, so the removal is ordered
            // with the channel's packet handling.
            channel.eventLoop().execute(new Runnable() {
                @Override
                public void run() {
                    channel.pipeline().remove(handler);
                }
            });
            // The version is kept in player metadata so that register after a reload can restore
            // it without a new handshake.
            player.setMetadata(VERSIONSHANDLER, new FixedMetadataValue(libraryapi,versions.get(player.getAddress())));
        }
        
        // Null when register never ran, in which case no listening channel was changed.
        if(serverchannelhandler == null) {
            return;
        }
        
        for(final Channel serverChannel : serverchannels) {
            
            final ChannelPipeline pipeline = serverChannel.pipeline();
            
            serverChannel.eventLoop().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The handler may already be gone, so a missing handler is ignored.
                        pipeline.remove(serverchannelhandler);
                    } catch (NoSuchElementException e) { }
                }
            });
            
        }   
    }
}
