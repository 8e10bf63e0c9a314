// Stand-in game (not Minecraft): the player's entity verbs of the launcher: use, use id, attack id, hurt amount [attacker id].
package standin;

import java.util.Locale;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;

public final class EntityVerbs {
    private EntityVerbs() {}

    /** Runs the verb if it is one of these; false when it is not. */
    public static boolean handle(String verb, String rest) {
        if (!verb.equals("use") && !verb.equals("attack") && !verb.equals("hurt")) return false;
        ServerPlayer player = Main.player;
        if (player == null) {
            GameLog.log("error", "no player in the world: join first");
            return true;
        }
        String[] args = rest.isBlank() ? new String[0] : rest.strip().split("\\s+");
        try {
            switch (verb) {
                case "use" -> {
                    if (args.length == 0) useItem(player); else useEntity(player, entity(args[0]));
                }
                case "attack" -> attack(player, entity(args[0]));
                default -> hurt(player, Float.parseFloat(args[0]), args.length > 1 ? entity(args[1]) : null);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            GameLog.log("error", verb + ": " + (e.getMessage() == null ? "missing argument" : e.getMessage()));
        }
        return true;
    }

    /** The held item's use, as a right click in the air; the hand gets the stack the item hands back. */
    private static void useItem(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            GameLog.log("use", "nothing in hand: PASS");
            return;
        }
        Item item = stack.m_41720_();
        // Vanilla first answers PASS for a spectator or for an item on cooldown; this stub calls
        // the item's use regardless.
        InteractionResultHolder<ItemStack> result = item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) player.m_21008_(InteractionHand.MAIN_HAND, result.getObject());
        ItemStack now = player.m_21205_();
        Vec3 motion = player.m_20184_();
        GameLog.log("use", BuiltInRegistries.ITEM.m_7981_(item) + ": " + result.getResult()
                + (now.m_41763_() ? " damage " + now.getDamageValue() + "/" + now.getMaxDamage() : "")
                + " cooldown " + player.m_36335_().remaining(item)
                + String.format(Locale.ROOT, " motion %.2f %.2f %.2f", motion.f_82479_, motion.f_82480_, motion.f_82481_)
                + (player.m_21254_() ? " blocking" : ""));
    }

    /** A right click on the entity with the main hand. */
    private static void useEntity(ServerPlayer player, Entity target) {
        // Vanilla, when the entity does not consume the click, then tries the held item on a
        // living target; this stub stops at the entity's answer.
        InteractionResult result = target.interact(player, InteractionHand.MAIN_HAND);
        GameLog.log("use", target.describe() + ": " + result);
    }

    /** A melee hit: the player's attack damage plus the held sword's. */
    private static void attack(ServerPlayer player, Entity target) {
        // Vanilla's attack damage attribute already includes the held weapon, scales with the
        // attack cooldown and adds crits and enchantments; this stub adds the sword's damage by
        // hand and does none of the rest.
        float damage = (float) player.getAttributeValue(Attributes.f_22281_);
        if (player.m_21205_().m_41720_() instanceof SwordItem sword) damage += sword.attackDamage;
        boolean hurt = target.m_6469_(player.m_269291_().playerAttack(player), damage);
        GameLog.log("attack", target.describe() + String.format(Locale.ROOT, " for %.1f: ", damage)
                + (hurt ? "hit" : "no effect") + health(target));
    }

    /** The player takes damage, from the attacker when one is named (a mob's or a player's hit). */
    private static void hurt(ServerPlayer player, float amount, Entity attacker) {
        DamageSource source = attacker == null ? player.m_269291_().generic()
                : attacker instanceof ServerPlayer other ? player.m_269291_().playerAttack(other)
                : attacker instanceof LivingEntity mob ? player.m_269291_().m_269333_(mob)
                : new DamageSource("generic", attacker);
        boolean hurt = player.m_6469_(source, amount);
        GameLog.log("hurt", "Player" + String.format(Locale.ROOT, " %.1f from %s: ", amount,
                attacker == null ? "nowhere" : attacker.describe()) + (hurt ? "hit" : "no effect") + health(player));
    }

    private static String health(Entity entity) {
        return entity instanceof LivingEntity living
                ? String.format(Locale.ROOT, ", health %.1f/%.1f", living.m_21223_(), living.m_21233_()) : "";
    }

    private static Entity entity(String id) {
        int n = Integer.parseInt(id.startsWith("#") ? id.substring(1) : id);
        for (Entity e : Main.overworld.allEntities()) if (e.m_19879_() == n) return e;
        throw new IllegalArgumentException("no entity #" + n);
    }
}
