/*
 * Enforces server rules from Main.config through Bukkit event handlers. It cancels PvP by flying
 * or creative players, placement of listed blocks, bucket use and listed blocks outside buildable
 * regions, and bow or potion use while flying; it also hides or replaces join, quit and kick
 * messages. Each handler reads its switches and message texts from the shared Main.config when the
 * event fires, so a reloaded config takes effect without re-registering. Most handlers let players
 * with mAssistant.admin through, but the join, quit and kick handlers apply to everyone.
 */
package ru.velrira.massistant;

import java.text.MessageFormat;

import javafx.util.Pair;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.velrira.massistant.utils.Utils;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class EventListener implements Listener {
	/**
	 * Only player victims are checked, and the attacking player comes from Utils.getShooter; a
	 * null result means no player is to blame and the hit goes through.
	 */
	@EventHandler
	public void EntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		if (event.isCancelled()) return;
		if (!(event.getEntity() instanceof Player)) return;
		Player who = Utils.getShooter(event.getDamager());
		if (who == null) return;
		// Because of the else, a player who is both flying and in creative is judged only by the
		// fly rule when fly.pvp is on; the creative rule is reached only when fly.pvp is off or
		// the attacker is on foot. The admin return sits inside each branch, so admins are never
		// blocked.
		if (Main.config.getBoolean("fly.pvp") && who.isFlying()) {
			if (who.hasPermission("mAssistant.admin")) return;
			who.sendMessage(Main.config.getString("messages.fly_pvp"));
			event.setCancelled(true);
		} else 
		if (Main.config.getBoolean("gm.pvp") && who.getGameMode() == GameMode.CREATIVE) {
			if (who.hasPermission("mAssistant.admin")) return;
			who.sendMessage(Main.config.getString("messages.gm_pvp"));
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void BlockPlaceEvent(BlockPlaceEvent event) {
		if (event.getPlayer().hasPermission("mAssistant.admin")) return;
		// Each entry is parsed by Utils.parseMaterial into a material and a data value; -1 matches
		// any data. For example, an entry that parses to WOOL with -1 blocks every wool colour,
		// while WOOL with 14 blocks only data 14.
		if (Main.config.getStringList("blocks.disabled").size() > 0) {
			for (String i : Main.config.getStringList("blocks.disabled")) {
				Pair<Material, Short> p = Utils.parseMaterial(i);
				if (event.getBlock().getType() == p.getKey() && (p.getValue() == -1 || p.getValue() == event.getBlock().getData())) {
					event.getPlayer().sendMessage(Main.config.getString("messages.block_disabled"));
					event.setCancelled(true);
				}
			}
		}
		// Listed blocks may only be placed where Main.getWG() says the player can build and at
		// least one region applies at that spot. A listed block in unclaimed land is refused even
		// if building there is otherwise allowed. When Main.getWG() is null, this list has no
		// effect.
		if (Main.config.getStringList("blocks.regions.blocks").size() > 0) {
			for (String i : Main.config.getStringList("blocks.regions.blocks")) {
				Pair<Material, Short> p = Utils.parseMaterial(i);
				if (event.getBlock().getType() == p.getKey() && (p.getValue() == -1 || p.getValue() == event.getBlock().getData())) {
					if (Main.getWG() != null) {
						if (!Main.getWG().canBuild(event.getPlayer(), event.getBlock()) || 
						Main.getWG().getRegionManager(event.getPlayer().getWorld()).getApplicableRegions(event.getBlock().getLocation()).size() == 0) {
							event.getPlayer().sendMessage(Main.config.getString("messages.block_region"));
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}
	/**
	 * Uses the same region test on the clicked block as block placement. The lava and water
	 * switches are then checked separately against the bucket being emptied.
	 */
	@EventHandler
	public void PlayerBucketEmptyEvent(PlayerBucketEmptyEvent event) {
		if (event.getPlayer().hasPermission("mAssistant.admin")) return;
		if (Main.getWG() != null) {
			if (!Main.getWG().canBuild(event.getPlayer(), event.getBlockClicked()) || 
			Main.getWG().getRegionManager(event.getPlayer().getWorld()).getApplicableRegions(event.getBlockClicked().getLocation()).size() == 0) {
				if (Main.config.getBoolean("blocks.regions.lava") && event.getBucket() == Material.LAVA_BUCKET) {
					event.getPlayer().sendMessage(Main.config.getString("messages.lava_bucket_empty"));
					event.setCancelled(true);
				}
				if (Main.config.getBoolean("blocks.regions.water") && event.getBucket() == Material.WATER_BUCKET) {
					event.getPlayer().sendMessage(Main.config.getString("messages.water_bucket_empty"));
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void PlayerBucketFillEvent(PlayerBucketFillEvent event) {
		if (event.getPlayer().hasPermission("mAssistant.admin")) return;
		if (Main.getWG() != null) {
			if (!Main.getWG().canBuild(event.getPlayer(), event.getBlockClicked()) || 
			Main.getWG().getRegionManager(event.getPlayer().getWorld()).getApplicableRegions(event.getBlockClicked().getLocation()).size() == 0) {
				// getItemStack is the bucket the player will hold after filling, so LAVA_BUCKET
				// here means lava is being scooped up.
				if (Main.config.getBoolean("blocks.regions.lava") && event.getItemStack().getType() == Material.LAVA_BUCKET) {
					event.getPlayer().sendMessage(Main.config.getString("messages.lava_bucket_fill"));
					event.setCancelled(true);
				}
				if (Main.config.getBoolean("blocks.regions.water") && event.getItemStack().getType() == Material.WATER_BUCKET) {
					event.getPlayer().sendMessage(Main.config.getString("messages.water_bucket_fill"));
					event.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void PlayerInteractEvent(PlayerInteractEvent event) {
		if (event.getPlayer().hasPermission("mAssistant.admin")) return;
		// Only right-clicks are checked, since those are what draw a bow or drink or throw a
		// potion.
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		// getItem is null with an empty hand, so it is tested before getType.
		if (Main.config.getBoolean("fly.bow") && event.getPlayer().isFlying() && event.getItem() != null && event.getItem().getType() == Material.BOW) {
			event.getPlayer().sendMessage(Main.config.getString("messages.fly_bow"));
			event.setCancelled(true);
		}
		if (Main.config.getBoolean("fly.potions") && event.getPlayer().isFlying() && event.getItem() != null && event.getItem().getType() == Material.POTION) {
			event.getPlayer().sendMessage(Main.config.getString("messages.fly_potion"));
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent event) {
		// A null join message stops the default broadcast entirely.
		if (Main.config.getBoolean("hidestream"))
			event.setJoinMessage(null);
		// {0} in messages.joinmsg is the PermissionsEx prefix with & turned into § colour codes,
		// or empty when PermissionsEx is not enabled, and {1} is the player name. For example,
		// "{0}{1} joined" with prefix "&c[Admin] " gives "§c[Admin] Steve joined".
		if (Main.config.getBoolean("joinmsg") && event.getPlayer().hasPermission("mAssistant.welcome"))
			Bukkit.broadcastMessage(MessageFormat.format(Main.config.getString("messages.joinmsg"), Bukkit.getPluginManager().isPluginEnabled("PermissionsEx") ? PermissionsEx.getUser(event.getPlayer()).getPrefix().replace("&", "§") : "", event.getPlayer().getName()));
	}
	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent event) {
		if (Main.config.getBoolean("hidestream"))
			event.setQuitMessage(null);
	}
	/**
	 * A kick has its own leave message, so hiding only the quit message would not silence kicks.
	 */
	@EventHandler
	public void PlayerKickEvent(PlayerKickEvent event) {
		if (Main.config.getBoolean("hidestream"))
			event.setLeaveMessage(null);
	}
}
