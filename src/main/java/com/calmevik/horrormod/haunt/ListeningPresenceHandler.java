/*
 * Turns chat text from a player who has a guide within the configured talk range into either a
 * guide task or a spoken-style answer. onChat filters events and passes the text to
 * handleQuestion. handleQuestion first tries tryHandleOrder, which matches normalized keywords to
 * assign a task. Otherwise it marks the text as a question, applies a per-player cooldown, and
 * answers either through PresenceAiClient or through the rule-based craftAnswer. Every answer goes
 * through reply for chat and through ModNetwork.speakGuideReply. The only shared state is the
 * immutable patterns and word lists; cooldown bookkeeping lives in HauntTiming, keyed by player
 * and string key.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.companion.PaleGuideEntity;
import com.calmevik.horrormod.companion.PaleGuideSpawnHandler;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Chat reaches the in-world guide. */
@Mod.EventBusSubscriber(modid = "horrormod")
public final class ListeningPresenceHandler {

    /**
     * Cooldown key for real questions. The guide-too-far tip uses the separate key "presence_far",
     * so showing that tip does not spend the question cooldown.
     */
    private static final String CD_KEY = "presence_ask";

    /**
     * Java's default \p{Punct} covers ASCII punctuation only, so the inverted Spanish marks are
     * added by hand. Matches become a space rather than nothing, so "odun,kes" normalizes to "odun
     * kes".
     */
    private static final Pattern STRIP_PUNCT = Pattern.compile("[\\p{Punct}¿¡]+");
    /**
     * Collapses runs of whitespace so multi-word needles such as "odun kes" need only one space to
     * match.
     */
    private static final Pattern MULTI_SPACE = Pattern.compile("\\s+");

    /** Questions-ish if it starts with one of these (EN/TR). */
    private static final String[] QUESTION_STARTERS = {
            "who", "what", "why", "how", "where", "when", "which", "whose", "whom",
            "is", "are", "am", "can", "could", "would", "should", "will",
            "do", "does", "did", "have", "has", "was", "were", "may", "might",
            "kim", "kimin", "ne", "neden", "niye", "niçin", "nasil", "nasıl", "nerede", "nereye", "nereden",
            "ne zaman", "kaç", "kac", "hangi", "var mi", "var mı", "var mu", "var mü",
            "midir", "mıdır"
    };

    /** Ignored when building a short topic for random answers. */
    private static final String[] STOP_WORDS = {
            "a", "an", "the", "i", "me", "my", "you", "your", "we", "our", "it", "its",
            "to", "of", "in", "on", "at", "for", "and", "or", "but", "with", "about", "this", "that",
            "there", "here", "please", "just", "really",
            "ben", "sen", "biz", "siz", "o", "bu", "şu", "su", "bir", "mi", "mı", "mu", "mü",
            "de", "da", "ki", "icin", "için", "ile", "gibi", "cok", "çok", "yani", "acaba"
    };

    /**
     * Only static members exist, so no instances are made.
     */
    private ListeningPresenceHandler() {
    }

    /**
     * Filters cheaply before any work: feature toggle, a player check, blank text, and a guide
     * within range. The event is never cancelled here, so the chat line still goes through
     * normally. handleQuestion repeats these checks.
     */
    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        if (!HorrorConfig.COMMON.listeningPresenceEnabled.get()) {
            return;
        }
        ServerPlayer player = event.getPlayer();
        if (player.m_5833_()) {
            return;
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            String raw = event.getRawText();
            if (raw == null || raw.isBlank()) {
                return;
            }
            double range = HorrorConfig.COMMON.listeningPresenceTalkRange.get();
            if (PaleGuideSpawnHandler.findNearbyOwnedGuide(level, player, range) == null) {
                return;
            }
            handleQuestion(player, raw);
        }
    }

    /**
     * Same as the three-argument form with fromVoice set to false.
     */
    public static void handleQuestion(ServerPlayer player, String raw) {
        handleQuestion(player, raw, false);
    }

    /**
     * Checks run in a fixed order: toggle, player, server, blank text, then guide range. Orders
     * come next, then question shaping, the cooldown, and finally the AI path or the rule path.
     * The raw text is trimmed before order matching.
     */
    public static void handleQuestion(ServerPlayer player, String raw, boolean fromVoice) {
        if (!HorrorConfig.COMMON.listeningPresenceEnabled.get()) {
            return;
        }
        if (player.m_5833_()) {
            return;
        }
        if (player.m_9236_() instanceof ServerLevel level) {
            // The server is captured here because the asynchronous callback below needs it to get
            // back onto the server thread.
            MinecraftServer server = player.m_20194_();
            if (server == null) {
                return;
            }
            if (raw == null || raw.isBlank()) {
                return;
            }
            raw = raw.trim();
            double range = HorrorConfig.COMMON.listeningPresenceTalkRange.get();
            PaleGuideEntity guide = PaleGuideSpawnHandler.findNearbyOwnedGuide(level, player, range);
            // When called directly rather than through onChat, a missing guide gives a throttled
            // tip. Its cooldown is the configured value capped at 100 ticks, so a setting of 200
            // gives 100 and a setting of 40 stays 40.
            if (guide == null) {
                int tipCd = Math.min(100, HorrorConfig.COMMON.listeningPresenceCooldownTicks.get());
                if (HauntTiming.tryTrigger(player, "presence_far", tipCd)) {
                    reply(player, Component.m_237115_("presence.horrormod.guide_too_far"));
                    presenceBusy(player);
                }
                return;
            }
            // Orders return before the question cooldown is checked, so commands are never
            // throttled by CD_KEY.
            if (tryHandleOrder(player, guide, raw)) {
                return;
            }
            String question = raw;
            // Text that neither ends with "?" nor passes looksLikeQuestion gets a "?" appended.
            // For example, "the village" becomes "the village?". "who goes there" stays unchanged.
            if (!looksLikeQuestion(question) && !question.endsWith("?")) {
                question = question + "?";
            }
            int cooldown = HorrorConfig.COMMON.listeningPresenceCooldownTicks.get();
            if (!HauntTiming.tryTrigger(player, CD_KEY, cooldown)) {
                reply(player, Component.m_237115_("presence.horrormod.busy"));
                presenceBusy(player);
                return;
            }
            String ask = question;
            // Without an AI client, the rule-based answer is produced and sent at once on the
            // current thread.
            if (!PresenceAiClient.isConfigured()) {
                String answer = craftAnswer(ask, player.m_217043_());
                reply(player, Component.m_237113_(answer));
                ModNetwork.speakGuideReply(player, answer);
                return;
            }

            // The cooldown has already been spent when the "thinking" line is sent, so repeat
            // questions during the wait get the busy reply.
            reply(player, Component.m_237115_("presence.horrormod.thinking"));
            UUID id = player.m_20148_();
            // The completion may run on another thread, so server.execute moves the work back to
            // the server thread. The player is looked up again by UUID because they may have left
            // while the request was pending.
            PresenceAiClient.askAsync(ask).whenComplete((aiText, err) -> server.execute(() -> {
                ServerPlayer online = server.m_6846_().m_11259_(id);
                if (online == null) {
                    return;
                }
                if (online.m_9236_() instanceof ServerLevel onlineLevel) {
                    // The range is checked again because the player may have walked away while
                    // waiting.
                    if (PaleGuideSpawnHandler.findNearbyOwnedGuide(onlineLevel, online, range) == null) {
                        reply(online, Component.m_237115_("presence.horrormod.guide_too_far"));
                        return;
                    }
                    // A failed request, or a null or blank AI text, falls back to craftAnswer
                    // using the same question.
                    String answer = aiText != null && !aiText.isBlank() ? aiText : craftAnswer(ask, online.m_217043_());
                    reply(online, Component.m_237113_(answer));
                    ModNetwork.speakGuideReply(online, answer);
                }
            }));
        }
    }

    /**
     * Text is lowercased, punctuation becomes spaces, and spaces are collapsed before matching.
     * The method returns true when an order consumed the message, and false sends the message on
     * to the question path.
     */
    private static boolean tryHandleOrder(ServerPlayer player, PaleGuideEntity guide, String raw) {
        String lower = raw.toLowerCase(Locale.ROOT).trim();
        lower = STRIP_PUNCT.matcher(lower).replaceAll(" ");
        lower = MULTI_SPACE.matcher(lower).replaceAll(" ").trim();

        // Every needle matches at the start of a word, so plurals and suffixes still count but
        // "become", "more" and "they" do not; "dur" must be a whole word, so "during" is no stop.
        // The first group whose needle appears in the message wins. Reordering the groups changes
        // which action a message triggers.
        if (lower.matches("(?U).*\\bdur\\b.*") || containsAny(lower, "stop", "iptal", "vazgec", "vazgeç", "cancel", "yeter")) {
            guide.clearTask();
            String answer = "Duruyorum... emri bıraktım.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "gel", "yanima", "yanıma", "follow", "buraya", "come")) {
            // Come and follow share the stop action: both only clear the current task.
            guide.clearTask();
            String answer = "Geliyorum... sanırım yönün bu.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "bekle", "kal", "stay", "orada kal")) {
            guide.assignStay();
            String answer = "Burada kalıyorum. Çağırana kadar.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "mesale", "meşale", "torch", "isik ver", "ışık ver")) {
            // The gift count comes from parseCount with default 8 and range 1 to 16. For example,
            // "20 meşale" gives 16, and "meşale ver" gives 8.
            int n = parseCount(lower, 8, 1, 16);
            guide.assignGifts(new ItemStack(Items.f_42000_, n));
            String answer = "Meşale... " + n + " tane. Karanlık sevmiyor beni.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "ekmek", "bread", "yiyecek ver", "acim", "acım")) {
            int n = parseCount(lower, 4, 1, 16);
            guide.assignGifts(new ItemStack(Items.f_42406_, n));
            String answer = "Ekmek. " + n + " tane. Tadını unuttum.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "su kovasi", "su kovası", "water bucket", "su ver", "kova su")) {
            // A single stack is given with no count parsing.
            guide.assignGifts(new ItemStack(Items.f_42447_));
            String answer = "Su... kovada. Dökme.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "alet yap", "alet ver", "craft tool", "wooden tool", "tahta alet", "basit alet", "pickaxe ver", "kazma ver")) {
            guide.assignGifts(
                    new ItemStack(Items.f_42422_),
                    new ItemStack(Items.f_42423_),
                    new ItemStack(Items.f_42421_));
            String answer = "Tahta aletler... hatırladım sanırım.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        // The second clause catches split phrasing. For example, "itemleri topla" matches "topla"
        // plus "item" at a word start and gives a pickup of the default 8.
        if (containsAny(lower, "item topla", "yerdeki", "topla item", "pick up", "pickup", "collect drop", "drops topla", "esya topla", "eşya topla")
                || (containsAny(lower, "topla") && containsAny(lower, "yer", "item", "drop", "eşya", "esya"))) {
            int n = parseCount(lower, 8, 1, 16);
            guide.assignPickup(n);
            String answer = "Yerdekileri topluyorum... " + n + " kadar.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "saldir", "saldır", "dovus", "dövüş", "koru beni", "fight", "attack", "kill mob", "mob oldur", "mob öldür", "savun")) {
            // Fight counts default to 3 and are clamped to 1 through 8.
            int n = parseCount(lower, 3, 1, 8);
            guide.assignFight(n);
            String answer = "Tamam... " + n + " tane savuştururum. Sanırım.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "barinak", "barınak", "kulube", "kulübe", "shelter", "build house", "ev yap", "kulube yap", "kulübe yap")) {
            guide.assignShelter();
            String answer = "Küçük bir barınak... toprak ve tahta. Yeter.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "tunel", "tünel", "tunnel", "koridor kaz", "dig tunnel", "tunel kaz", "tünel kaz")) {
            guide.assignTunnel();
            String answer = "Kısa bir tünel... ileri doğru. Takılma.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "hasat", "ekin", "harvest", "farm crop", "hasat yap", "ekin kes", "biç", "bic")) {
            int n = parseCount(lower, 8, 1, 16);
            guide.assignHarvest(n);
            String answer = "Olgun ekinleri kesiyorum... " + n + " kadar.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        if (containsAny(lower, "balik", "balık", "fish", "olta", "balik tut", "balık tut", "go fish", "fishing")) {
            // Fish counts default to 3 and are clamped to 1 through 6.
            int n = parseCount(lower, 3, 1, 6);
            guide.assignFish(n);
            String answer = "Suya bakıyorum... " + n + " balık belki gelir.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        // Wood detection has three stages: explicit phrases, then "odun" at the start, end, or
        // whole of the message, then "odun" with any action word. Because it runs after the
        // earlier groups, "odun" text that also holds an earlier needle goes to that group
        // instead.
        boolean woodOrder = containsAny(lower, "odun kir", "odun kır", "odun kes", "odunu kir", "odunu kır",
                "odunu kes", "agac kes", "ağaç kes", "agaci kes", "ağacı kes", "chop wood", "break wood",
                "cut wood", "get wood", "chop log", "break log");
        // This stage uses plain substring checks rather than word starts. "odun getir" passes
        // because "getir" contains "get", but a bare "odun" finds none and stays false.
        if (!woodOrder && (lower.equals("odun") || lower.startsWith("odun ") || lower.endsWith(" odun")
                || lower.contains("odun kir") || lower.contains("odun kır"))) {
            woodOrder = lower.contains("kir") || lower.contains("kır") || lower.contains("kes")
                    || lower.contains("chop") || lower.contains("break") || lower.contains("cut")
                    || lower.contains("get") || lower.contains("topla") || lower.contains("getir");
        }
        // Unlike the stage above, "odun" may appear anywhere here, and the action words must start
        // a word.
        if (!woodOrder && lower.contains("odun") && containsAny(lower, "kir", "kır", "kes", "topla", "getir",
                "chop", "break", "cut")) {
            woodOrder = true;
        }
        if (woodOrder) {
            // Wood counts default to 8 and are clamped to 1 through 24 from the first one- or
            // two-digit run. For example, "odun kes 30" gives 24.
            int count = 8;
            Matcher m = Pattern.compile("(\\d{1,2})").matcher(lower);
            if (m.find()) {
                try {
                    count = Math.max(1, Math.min(24, Integer.parseInt(m.group(1))));
                } catch (NumberFormatException ignored) {
                    // keep default
                }
            }
            guide.assignChopWood(count);
            String answer = "Tamam... odun. " + count + " tane kırıp getiririm.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        // Mine orders are tested after wood, so "odun ve demir getir" starts with "odun " and
        // becomes a wood order.
        boolean mineOrder = containsAny(lower, "madene git", "maden kaz", "maden getir", "cevher kaz", "cevher getir",
                "demir kaz", "demir getir", "komur kaz", "kömür kaz", "komur getir", "kömür getir", "mine ore",
                "go mine", "get ore", "dig ore", "mine for me");
        // A resource word plus a movement or fetch word also counts. For example, "go get ore"
        // passes through "ore" and "go".
        if (!mineOrder && containsAny(lower, "maden", "cevher", "demir", "kömür", "komur", "ore", "mine")
                && containsAny(lower, "kaz", "git", "getir", "topla", "bul", "dig", "get", "go")) {
            mineOrder = true;
        }
        if (mineOrder) {
            // Ore counts default to 4 and are clamped to 1 through 12. For example, "demir kaz 5"
            // gives 5.
            int count = 4;
            Matcher m = Pattern.compile("(\\d{1,2})").matcher(lower);
            if (m.find()) {
                try {
                    count = Math.max(1, Math.min(12, Integer.parseInt(m.group(1))));
                } catch (NumberFormatException ignored) {
                    // keep default
                }
            }
            guide.assignMineOres(count);
            String answer = "Madene iniyorum... taşlar fısıldıyor. " + count + " parça getiririm.";
            reply(player, Component.m_237113_(answer));
            ModNetwork.speakGuideReply(player, answer);
            return true;
        }
        // Nothing matched, so handleQuestion treats the text as a question.
        return false;
    }

    /**
     * Uses the first run of at most two digits anywhere in the text, so "123 torch" reads 12. The
     * value is clamped into min through max, and with no digits the fallback is returned.
     */
    private static int parseCount(String lower, int fallback, int min, int max) {
        Matcher m = Pattern.compile("(\\d{1,2})").matcher(lower);
        if (m.find()) {
            try {
                return Math.max(min, Math.min(max, Integer.parseInt(m.group(1))));
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Every guide line is restyled dark gray and italic before it is delivered to that one player.
     */
    private static void reply(ServerPlayer player, Component text) {
        player.m_213846_(text.m_6881_()
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    /**
     * Plays the STATIC mod sound to the player with the fixed values 0.2 and 0.45, as the cue for
     * busy and too-far replies.
     */
    private static void presenceBusy(ServerPlayer player) {
        player.m_6330_(ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.2F, 0.45F);
    }

    /** Rule-based guide answer about the player's question. */
    static String craftAnswer(String raw, RandomSource random) {
        // The lowercase text feeds the keyword matching, while the topic is built separately from
        // the original text. A keyed answer wins, and otherwise a random template is filled with
        // the topic.
        final String lower = raw.toLowerCase(Locale.ROOT);
        final String topic = extractTopic(raw);

        String keyed = keyedAnswer(lower, topic, random);
        if (keyed != null) {
            return keyed;
        }

        // Each template has one %s slot for the topic fragment.
        final String[] templates = {
                "%s mi? Bilmiyorum...",
                "%s... aklımdan uçtu.",
                "Biri %s demişti. Kimdi unuttum.",
                "%s kötü mü? Ayırt edemiyorum.",
                "%s'yi neredeyse hatırladım. Sonra boş.",
                "%s... ne diyorduk?",
                "Kafam %s konusunda boş.",
                "%s'yi benden iyi biliyorsun.",
                "%s'yi biliyorsam kaybettim.",
                "%s tanıdık geldi. Rüya gibi.",
                "%s için bana güvenme. Karıştırıyorum.",
                "%s'ye bakıyorum, bir şey çıkmıyor.",
                "%s için karanlığa sor. Bana değil.",
                "%s... yok. Üzgünüm."
        };
        // An empty topic becomes "bu". A topic longer than 48 characters keeps its first 45 and
        // gains "...", so a 50-character topic comes out at 48.
        String fragment = topic.isBlank() ? "bu" : topic;
        if (fragment.length() > 48) {
            fragment = fragment.substring(0, 45) + "...";
        }
        return String.format(Locale.ROOT, templates[random.m_188503_(templates.length)], fragment);
    }

    /**
     * Groups are tested in order and the first match wins, so a message holding both "help" and
     * "dark" gets a help answer. This text is not space-collapsed, so "who  are you" with two
     * spaces misses its needle.
     */
    private static String keyedAnswer(String lower, String topic, RandomSource random) {
        // "hi " and "yo " need a following space, so "hi there" matches while "his" and a bare
        // "hi" do not.
        if (containsAny(lower, "naber", "nasilsin", "nasılsın", "selam", "merhaba", "hello", "hi ", " hi", "hey", "yo ")) {
            return pick(random,
                    "Naber mi? Kelimeyi biliyorum, cevabı değil.",
                    "Selam... sanırım. Unuttum nasıl yapılır.",
                    "Hi... o da ne demekti?");
        }
        // Catches text that is exactly one greeting word; of these, only "hi" and "yo" can miss
        // the check above.
        if (lower.equals("hi") || lower.equals("hey") || lower.equals("yo") || lower.equals("selam") || lower.equals("merhaba")) {
            return pick(random,
                    "Selam... sanırım. Unuttum nasıl yapılır.",
                    "Hi... o da ne demekti?",
                    "...duydum. Cevap kayboldu.");
        }
        if (containsAny(lower, "kimsin", "who are you", "who r you", "who is this", "adın ne", "adin ne", "ismin ne", "rehber", "guide", "bot")) {
            return pick(random,
                    "Adım... tutmuyor. Soluk bir botum sanırım.",
                    "İnsan gibi duruyorum. İçim karışık.",
                    "Rehber değilim. Yol haritasını kaybettim.");
        }
        if (containsAny(lower, "yardim", "yardım", "help", "kurtar", "save me", "ne yapayim", "ne yapayım")) {
            return pick(random,
                    "Yardım mı? Nasıl yapılır bilmiyorum.",
                    "Yardımcı olmak isterdim. Ellerim unuttu.",
                    "Işığa yakın dur... sanırım. Yoksa yanlış mı?");
        }
        if (containsAny(lower, "neredeyim", "where am i", "bu ne", "what is this", "neler oluyor", "what's happening", "whats happening")) {
            return pick(random,
                    "Burası mı? Ben de burada uyandım.",
                    "Yeri bilmiyorum. Yer bizi biliyor.",
                    "Bir şey oluyor. Sebebini kaybettim.");
        }
        if (containsAny(lower, "ölüm", "olum", "die", "death", "öldüm", "oldum", "kill me")) {
            return pick(random,
                    "Ölüm... o kelimeyi tutamıyorum.",
                    "Sonları unutuyorum. Sorma.",
                    "Bilsem doğru söyleyemem.");
        }
        if (containsAny(lower, "korku", "korkuyorum", "scared", "afraid", "horror", "korkunç")) {
            return pick(random,
                    "Korku mu? Hissediyorum ama nedenini bilmiyorum.",
                    "Daha çok unutmaktan korkuyorum.",
                    "Korkuyorsan belki tek doğru şey odur.");
        }
        if (containsAny(lower, "gerçek", "gercek", "real", "truth", "yalan", "lying", "verity")) {
            return pick(random,
                    "Gerçek ağzımdan yanlış çıkıyor.",
                    "Yalan söylüyor olabilirim. Bilmem.",
                    "Gerçek... gerçek dışı... ikisi de aynı.");
        }
        if (containsAny(lower, "gece", "night", "karanlık", "karanlik", "dark")) {
            return pick(random,
                    "Gece düşüncelerimi inceltiyor.",
                    "Karanlık benden daha çok biliyor.",
                    "Güneş batınca daha çabuk unutuyorum.");
        }
        if (containsAny(lower, "alone", "yalnız", "yalniz", "anyone there", "var mı", "var mi", "kimse")) {
            return pick(random,
                    "Ben biri miyim? Emin değilim.",
                    "Yalnız değilsin. Ya da ben hatayım.",
                    "Kalıyorum çünkü nasıl gidilir unuttum.");
        }
        // Topics shorter than 3 characters give no keyed answer, which leaves the template path in
        // craftAnswer.
        if (topic.isBlank() || topic.length() < 3) {
            return null;
        }
        // The random draw is compared with 0.45F; otherwise null is returned and craftAnswer uses
        // a template.
        if (random.m_188501_() < 0.45F) {
            return pick(random,
                    "\"" + topic + "\"... yok. Boş.",
                    "\"" + topic + "\" neredeyse vardı. Gitti.",
                    "\"" + topic + "\" sorma. Karıştırıyorum.");
        }
        return null;
    }

    /**
     * Chooses one option by a random index bounded by the option count.
     */
    private static String pick(RandomSource random, String... options) {
        return options[random.m_188503_(options.length)];
    }

    static boolean looksLikeQuestion(String raw) {
        String trimmed = raw.trim();
        // Text shorter than two characters after trimming is never treated as a question.
        if (trimmed.length() < 2) {
            return false;
        }
        if (trimmed.indexOf('?') >= 0 || trimmed.indexOf('\uff1f') >= 0) {
            return true;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        for (String starter : QUESTION_STARTERS) {
            // A starter must be the whole text or be followed by a space or apostrophe. So "what's
            // up" passes through "what'", while "whatever" does not.
            if (lower.equals(starter) || lower.startsWith(starter + " ") || lower.startsWith(starter + "'")) {
                return true;
            }
        }
        // As a last check, Turkish question particles appearing as separate words mark a question,
        // as in "geliyor musun".
        return lower.matches(".*\\b(mi|mı|mu|mü|misin|mısın|musun|müsün|miyim|mıyım)\\b.*");
    }

    static String extractTopic(String raw) {
        // Normalizes the text the same way tryHandleOrder does before removing words.
        String s = raw.toLowerCase(Locale.ROOT);
        s = STRIP_PUNCT.matcher(s).replaceAll(" ");
        s = MULTI_SPACE.matcher(s).replaceAll(" ").trim();
        // Only the first matching starter is removed, and only when a space follows it, so a
        // message that is just "why" keeps the word. Array order matters: "ne zaman gelir" matches
        // "ne" first and leaves "zaman gelir".
        for (String qs : QUESTION_STARTERS) {
            if (s.startsWith(qs + " ")) {
                s = s.substring(qs.length()).trim();
                break;
            }
        }
        // Question starters are not stop words. For example, "What is the Nether?" becomes "is the
        // nether" and then "is nether".
        String[] parts = s.split(" ");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part.isBlank()) {
                continue;
            }
            boolean stop = false;
            for (String sw : STOP_WORDS) {
                if (part.equals(sw)) {
                    stop = true;
                    break;
                }
            }
            if (!stop) {
                if (out.length() > 0) {
                    out.append(' ');
                }
                out.append(part);
                // The length check runs after appending, so the topic can pass 42 characters by up
                // to its last word.
                if (out.length() > 42) {
                    break;
                }
            }
        }
        return out.toString().trim();
    }

    /**
     * Each needle is quoted, so it matches literally, and it is compiled with the Unicode flag so
     * word starts work with Turkish letters. The method returns on the first needle that matches.
     * Multi-word needles need exactly the spacing shown.
     */
    private static boolean containsAny(String hay, String... needles) {
        for (String n : needles) {
            // From the start of a word, so "hey" misses "they" but "torch" finds "torches".
            if (Pattern.compile("(?U)\\b" + Pattern.quote(n)).matcher(hay).find()) {
                return true;
            }
        }
        return false;
    }
}
