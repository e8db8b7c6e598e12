/*
 * Starts the library plugin. On enable it stores itself in a static field, loads
 * Settings.properties from the jar, and picks utility and packet-decoder implementations that
 * match the server's version string. An unsupported version uses the reflection-based fallbacks
 * only when the work-no-compatibility setting lacks the text 'false'; otherwise the plugin
 * disables itself and throws. It then registers three packet event types with the protocol layer,
 * the tab, bar and holo listeners, and the libraryapis command executor. Other classes reach the
 * instance through getManager, which returns null before enable and after disable.
 */
package com.gmail.zahusek.libraryapis;

import com.gmail.zahusek.libraryapis.api.bar.BarAPI;
import com.gmail.zahusek.libraryapis.api.holo.HoloAPI;
import com.gmail.zahusek.libraryapis.api.tab.TabAPI;
import com.gmail.zahusek.libraryapis.command.LibraryAPIsCommand;
import com.gmail.zahusek.libraryapis.reflection.Reflection;
import com.gmail.zahusek.libraryapis.tinyprotocol.MinecraftUtilityAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocol;
import com.gmail.zahusek.libraryapis.tinyprotocol.TinyProtocolAPI;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.unknown.MCUvUnknown;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.unknown.TPDvUnknown;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_10_R1.MCUv1_10_R1;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_10_R1.TPDv1_10_R1;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_11_R1.MCUv1_11_R1;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_11_R1.TPDv1_11_R1;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R2.MCUv1_9_R2;
import com.gmail.zahusek.libraryapis.tinyprotocol.compatibility.v1_9_R2.TPDv1_9_R2;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayInUseEntityEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.PlayOutBossEvent;
import com.gmail.zahusek.libraryapis.tinyprotocol.event.StatusOutServerInfoEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class LibraryAPIs extends JavaPlugin implements LibraryAPI{
	
	/**
	 * Static handle returned by getManager. It is set at the start of onEnable and cleared in
	 * onDisable, so callers outside that window get null.
	 */
	private static LibraryAPI libraryapis;
	
	public static void main(String... args){
	}
	
	private TinyProtocolAPI tinyprotocol;
	private MinecraftUtilityAPI minecraftutility;
	private Properties properties = new Properties();
	
	public void onEnable(){
		libraryapis = this;
		InputStream input = getResource("Settings.properties");
		try {
			properties.load(input);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Each supported version string pairs its utility class with a matching packet decoder
		// passed to a new TinyProtocol. The protocol must exist here, because the registrations
		// after the switch call getTinyProtocol.
		switch (Reflection.getVersion()){
			case "v1_9_R2": 
				minecraftutility = new MCUv1_9_R2();
				tinyprotocol = new TinyProtocol(this, new TPDv1_9_R2());
				break;
			case "v1_10_R1": 
				minecraftutility = new MCUv1_10_R1();
				tinyprotocol = new TinyProtocol(this, new TPDv1_10_R1());
				break;
			case "v1_11_R1": 
				minecraftutility = new MCUv1_11_R1();
				tinyprotocol = new TinyProtocol(this, new TPDv1_11_R1());
				break;
			default: 
				// Any value not containing 'false' enables the fallback, for example 'true' or
				// 'yes'. A missing key defaults to 'false', which takes the disable branch.
				if (!properties.getProperty("work-no-compatibility", "false").contains("false")){
					minecraftutility = new MCUvUnknown();
					tinyprotocol = new TinyProtocol(this, new TPDvUnknown());	
					getLogger().warning("-- LibraryAPIs works on incompatible methods - reflection. This may cause error in data processing and will work slower. --");
				}else{
					getServer().getPluginManager().disablePlugin(this);
					throw new RuntimeException("Your version (" + Reflection.getVersion() + ") is not compatible!");
				}
		}
		// These registrations follow the switch because they need the protocol chosen there.
		getTinyProtocol().registerPacket(this, new StatusOutServerInfoEvent());
		getTinyProtocol().registerPacket(this, new PlayOutBossEvent());
		getTinyProtocol().registerPacket(this, new PlayInUseEntityEvent());
		getServer().getPluginManager().registerEvents(new TabAPI(), this);
		getServer().getPluginManager().registerEvents(new BarAPI(), this);
		getServer().getPluginManager().registerEvents(new HoloAPI(), this);
		getCommand("libraryapis").setExecutor(new LibraryAPIsCommand(this));
	}
	
	public void onDisable(){
		libraryapis = null;
	}
	
	public static LibraryAPI getManager(){
		return libraryapis;
	}
	
	
	public TinyProtocolAPI getTinyProtocol(){
		return tinyprotocol;
	}
	
	public MinecraftUtilityAPI getMinecraftUtility(){
		return minecraftutility;
	}
}
