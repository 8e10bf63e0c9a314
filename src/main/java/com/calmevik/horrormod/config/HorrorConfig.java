/*
 * Declares the mod's settings as one Forge config spec whose entries are typed and have defaults,
 * and whose integer entries are also bounded. The static initializer gives a new builder to the
 * Common constructor. That constructor goes through one pushed section per feature, defines each
 * entry and stores its handle in a final field. Only after that is SPEC built from everything
 * defined. SPEC and COMMON are shared static state: the spec describes the file layout and
 * validation, and the handles on COMMON expose the current values.
 */
package com.calmevik.horrormod.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holder for two static singletons; it is final and has a private constructor, so it serves only
 * as a namespace.
 */
public final class HorrorConfig {
    /**
     * The built spec, holding every section, key, default and range; this is the object that gets
     * registered and loaded, while individual values are read through the handles on COMMON.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Handles for every entry, created while the shared builder is being filled; because the same
     * builder later produces SPEC, these handles belong to that spec.
     */
    public static final Common COMMON;

    static {
        // A single builder collects every definition, and all entries must be added to it before
        // build() is called.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Common must be constructed first because its constructor makes every define call;
        // calling build() before this line would produce an empty spec.
        COMMON = new Common(b);
        // Builds the spec only after Common has popped every section it pushed, so the builder is
        // back at the root path.
        SPEC = b.build();
    }

    /**
     * Blocks instantiation; all access goes through the two static fields.
     */
    private HorrorConfig() {}

    /**
     * Groups every setting handle, and the constructor assigns each final field exactly once while
     * defining its entry. To add a setting, declare a field here and define it in the constructor
     * inside the right push/pop section; a final field left unassigned fails to compile.
     */
    public static class Common {
        /**
         * Stalker fields: a switch, spawn odds and cooldown, two closest-approach distances chosen
         * by light level, the light cutoff that picks between them, and two gates on when spawning
         * may begin.
         */
        public final ForgeConfigSpec.BooleanValue stalkerEnabled;
        public final ForgeConfigSpec.IntValue stalkerSpawnChance;
        public final ForgeConfigSpec.IntValue stalkerSpawnCooldownTicks;
        public final ForgeConfigSpec.IntValue stalkerMinDistanceBright;
        public final ForgeConfigSpec.IntValue stalkerMinDistanceDark;
        public final ForgeConfigSpec.IntValue darkLightThreshold;
        public final ForgeConfigSpec.IntValue stalkerMinWorldDays;
        public final ForgeConfigSpec.IntValue stalkerBiomeDwellTicks;

        /**
         * Night pressure fields: a master switch, an intensity ceiling and two separate toggles
         * for individual effects.
         */
        public final ForgeConfigSpec.BooleanValue nightPressureEnabled;
        public final ForgeConfigSpec.IntValue nightPressureIntensityCap;
        public final ForgeConfigSpec.BooleanValue extinguishCampfires;
        public final ForgeConfigSpec.BooleanValue darknessPulses;

        /**
         * Anomaly zone fields: a switch, the attempt interval, the lifetime and the radius.
         */
        public final ForgeConfigSpec.BooleanValue anomalyEnabled;
        public final ForgeConfigSpec.IntValue anomalySpawnIntervalTicks;
        public final ForgeConfigSpec.IntValue anomalyDurationTicks;
        public final ForgeConfigSpec.IntValue anomalyRadius;

        public final ForgeConfigSpec.BooleanValue whispersEnabled;
        public final ForgeConfigSpec.IntValue whisperChance;

        /**
         * These five handles all live in the single "haunt" section, even though they cover
         * different effects.
         */
        public final ForgeConfigSpec.BooleanValue hauntGlitchesEnabled;
        public final ForgeConfigSpec.IntValue hauntGlitchChance;
        public final ForgeConfigSpec.BooleanValue wrongStructureEnabled;
        public final ForgeConfigSpec.IntValue wrongStructureChance;
        public final ForgeConfigSpec.BooleanValue compassGlitchEnabled;

        public final ForgeConfigSpec.BooleanValue loreNotesEnabled;
        public final ForgeConfigSpec.IntValue loreNoteChance;

        public final ForgeConfigSpec.BooleanValue gazeTrapEnabled;
        public final ForgeConfigSpec.IntValue gazeTrapTicks;

        public final ForgeConfigSpec.BooleanValue unsafeSleepEnabled;
        public final ForgeConfigSpec.IntValue unsafeSleepChance;

        public final ForgeConfigSpec.BooleanValue liminalVisitEnabled;
        public final ForgeConfigSpec.IntValue liminalVisitChance;
        public final ForgeConfigSpec.IntValue liminalVisitDurationTicks;

        public final ForgeConfigSpec.BooleanValue jukeboxGlitchEnabled;
        public final ForgeConfigSpec.IntValue jukeboxGlitchChance;

        /**
         * From here on, most features pair a BooleanValue switch with an IntValue chance, each
         * placed in its own section under the keys "enabled" and "chance".
         */
        public final ForgeConfigSpec.BooleanValue inventoryShiftEnabled;
        public final ForgeConfigSpec.IntValue inventoryShiftChance;
        public final ForgeConfigSpec.BooleanValue doorKnockEnabled;
        public final ForgeConfigSpec.IntValue doorKnockChance;
        public final ForgeConfigSpec.BooleanValue inventoryWhisperEnabled;
        public final ForgeConfigSpec.IntValue inventoryWhisperChance;
        public final ForgeConfigSpec.BooleanValue wrongBiomeSoundEnabled;
        public final ForgeConfigSpec.IntValue wrongBiomeSoundChance;
        public final ForgeConfigSpec.BooleanValue lightFlickerEnabled;
        public final ForgeConfigSpec.IntValue lightFlickerChance;
        public final ForgeConfigSpec.BooleanValue signNameGlitchEnabled;
        public final ForgeConfigSpec.IntValue signNameGlitchChance;
        public final ForgeConfigSpec.BooleanValue underBedSoundEnabled;
        public final ForgeConfigSpec.IntValue underBedSoundChance;
        public final ForgeConfigSpec.BooleanValue itemPoseGlitchEnabled;
        public final ForgeConfigSpec.IntValue itemPoseGlitchChance;
        public final ForgeConfigSpec.BooleanValue blindSpotEnabled;
        public final ForgeConfigSpec.IntValue blindSpotChance;
        public final ForgeConfigSpec.BooleanValue echoChatEnabled;
        public final ForgeConfigSpec.IntValue echoChatChance;
        public final ForgeConfigSpec.BooleanValue listeningPresenceEnabled;
        public final ForgeConfigSpec.IntValue listeningPresenceCooldownTicks;
        /**
         * The three string entries are plain ConfigValue<String> with no range or pattern
         * attached, so only the timeout among the AI settings is bounded.
         */
        public final ForgeConfigSpec.BooleanValue listeningPresenceAiEnabled;
        public final ForgeConfigSpec.ConfigValue<String> listeningPresenceAiBaseUrl;
        public final ForgeConfigSpec.ConfigValue<String> listeningPresenceAiApiKey;
        public final ForgeConfigSpec.ConfigValue<String> listeningPresenceAiModel;
        public final ForgeConfigSpec.IntValue listeningPresenceAiTimeoutMs;
        public final ForgeConfigSpec.BooleanValue listeningPresenceGuideFollow;
        public final ForgeConfigSpec.IntValue listeningPresenceTalkRange;
        public final ForgeConfigSpec.IntValue listeningPresenceGuideVanishDays;
        public final ForgeConfigSpec.BooleanValue introEnabled;
        public final ForgeConfigSpec.BooleanValue doorGapEnabled;
        public final ForgeConfigSpec.IntValue doorGapChance;
        public final ForgeConfigSpec.BooleanValue breathBehindEnabled;
        public final ForgeConfigSpec.IntValue breathBehindChance;
        public final ForgeConfigSpec.BooleanValue fakeAdvancementEnabled;
        public final ForgeConfigSpec.IntValue fakeAdvancementChance;
        public final ForgeConfigSpec.BooleanValue brokenMirrorEnabled;
        public final ForgeConfigSpec.BooleanValue fakeDeathMessageEnabled;
        public final ForgeConfigSpec.IntValue fakeDeathMessageChance;
        public final ForgeConfigSpec.BooleanValue minePressureEnabled;
        public final ForgeConfigSpec.IntValue minePressureChance;
        public final ForgeConfigSpec.BooleanValue vehicleGlitchEnabled;
        public final ForgeConfigSpec.IntValue vehicleGlitchChance;
        public final ForgeConfigSpec.BooleanValue furnaceSmellEnabled;
        public final ForgeConfigSpec.IntValue furnaceSmellChance;
        public final ForgeConfigSpec.BooleanValue treeWatcherEnabled;
        public final ForgeConfigSpec.IntValue treeWatcherSpawnChance;
        public final ForgeConfigSpec.IntValue treeWatcherSpawnCooldownTicks;
        public final ForgeConfigSpec.BooleanValue ghostPlateEnabled;
        public final ForgeConfigSpec.IntValue ghostPlateChance;
        public final ForgeConfigSpec.BooleanValue barrelBreathEnabled;
        public final ForgeConfigSpec.IntValue barrelBreathChance;
        public final ForgeConfigSpec.BooleanValue armorStandGazeEnabled;
        public final ForgeConfigSpec.IntValue armorStandGazeChance;
        /**
         * Glitch biome fields cover worldgen placement, the hanging crystal decoration and daily
         * spreading.
         */
        public final ForgeConfigSpec.BooleanValue glitchBiomeEnabled;
        public final ForgeConfigSpec.IntValue glitchBiomeChance;
        public final ForgeConfigSpec.IntValue glitchBiomeRadius;
        public final ForgeConfigSpec.IntValue glitchBiomeChunkSpacing;
        public final ForgeConfigSpec.IntValue glitchBiomeMinSpawnDistance;
        public final ForgeConfigSpec.BooleanValue glitchBiomeBlocksEnabled;
        public final ForgeConfigSpec.IntValue glitchBiomeBlockDensity;
        public final ForgeConfigSpec.BooleanValue glitchBiomeSpreadEnabled;
        public final ForgeConfigSpec.IntValue glitchBiomeSpreadSearchRadius;
        public final ForgeConfigSpec.IntValue glitchBiomeSpreadStep;
        public final ForgeConfigSpec.IntValue glitchBiomeSpreadPatches;
        /**
         * The three strength entries are 0..100 scales, and per their comments 0 turns that layer
         * off.
         */
        public final ForgeConfigSpec.BooleanValue atmosphereEnabled;
        public final ForgeConfigSpec.IntValue atmosphereFogStrength;
        public final ForgeConfigSpec.IntValue atmosphereVignetteStrength;
        public final ForgeConfigSpec.IntValue atmosphereDarknessStrength;

        /**
         * Defines entries in the order they will appear in the file. Each push opens a named
         * section, and a matching pop closes it before the next section begins, so an entry's full
         * path is its section plus its key. That scoping lets many sections reuse the keys
         * "enabled" and "chance" without clashing. A missing pop would nest every later section
         * under the unclosed one and change all their paths.
         */
        public Common(ForgeConfigSpec.Builder b) {
            b.push("stalker");
            // Calling define with a boolean default yields a BooleanValue, and the preceding
            // comment call attaches its text to this entry only.
            stalkerEnabled = b.comment("Enable natural Stalker (cover shroud) spawning")
                    .define("enabled", true);
            // defineInRange takes key, default, min and max, here 12 within 1..100. Read as the
            // comment's 1-in-N, 12 gives about an 8.3% chance per check, and the lower bound 1
            // would make every check succeed.
            stalkerSpawnChance = b.comment("1-in-N chance each night spawn check (lower = more common)")
                    .defineInRange("spawnChance", 12, 1, 100);
            // At 20 ticks per second, the default 18000 ticks is 900 s or 15 minutes. The floor of
            // 200 is 10 s, and the ceiling of 24000 is one full Minecraft day.
            stalkerSpawnCooldownTicks = b.comment("Cooldown after a successful spawn")
                    .defineInRange("spawnCooldownTicks", 18000, 200, 24000);
            // The bright range 4..32 and the dark range 2..16 are bounded separately; the defaults
            // 12 and 5 put the dark approach closer, but no rule here ties the two values
            // together.
            stalkerMinDistanceBright = b.comment("Closest approach when player is well lit")
                    .defineInRange("minDistanceBright", 12, 4, 32);
            stalkerMinDistanceDark = b.comment("Closest approach when player is in darkness")
                    .defineInRange("minDistanceDark", 5, 2, 16);
            // Block light runs from 0 to 15, so the range covers every level. With the default 7,
            // levels 0 through 7 count as dark and 8 through 15 as lit; a value of 0 makes only
            // complete darkness qualify.
            darkLightThreshold = b.comment("Block light at/under this counts as dark")
                    .defineInRange("darkLightThreshold", 7, 0, 15);
            // This entry is bounded 1..30 while guideVanishDays is bounded 2..30. They are
            // independent values, so keeping them equal as the comment asks is left to whoever
            // edits the file.
            stalkerMinWorldDays = b.comment("Night/dwell Stalker spawns only after this many Minecraft days (match guideVanishDays)")
                    .defineInRange("minWorldDays", 5, 1, 30);
            // The bounds of 200 to 120000 ticks span 10 s to 100 minutes.
            stalkerBiomeDwellTicks = b.comment("Ticks spent inside glitch_field before a Stalker spawns (12000 = 10 min)")
                    .defineInRange("biomeDwellTicks", 12000, 200, 120000);
            b.pop();

            b.push("nightPressure");
            nightPressureEnabled = b.comment("Enable escalating night pressure")
                    .define("enabled", true);
            // Bounded 1..10 with default 5; this is the highest intensity level allowed, not a
            // 1-in-N chance.
            nightPressureIntensityCap = b.comment("Maximum night pressure intensity")
                    .defineInRange("intensityCap", 5, 1, 10);
            extinguishCampfires = b.comment("Extinguish nearby campfires")
                    .define("extinguishCampfires", true);
            darknessPulses = b.comment("Short Darkness pulses late at night")
                    .define("darknessPulses", true);
            b.pop();

            b.push("anomaly");
            anomalyEnabled = b.comment("Enable anomaly zones")
                    .define("enabled", true);
            // The default 24000 ticks means one attempt per Minecraft day. The bounds run from
            // 1200 ticks (one minute) to 120000 ticks (five days).
            anomalySpawnIntervalTicks = b.comment("How often anomaly spawn is attempted")
                    .defineInRange("spawnIntervalTicks", 24000, 1200, 120000);
            // The default 6000 ticks is five minutes, and the cap of 24000 is one day.
            anomalyDurationTicks = b.comment("How long an anomaly zone lasts")
                    .defineInRange("durationTicks", 6000, 600, 24000);
            // Measured in blocks within 8..64; the default 24 gives a zone 48 blocks across.
            anomalyRadius = b.comment("Radius of anomaly zones")
                    .defineInRange("radius", 24, 8, 64);
            b.pop();

            b.push("whispers");
            whispersEnabled = b.comment("Enable on-screen whisper messages")
                    .define("enabled", true);
            // Like every chance entry below, a larger N makes the effect rarer; here the default
            // 80 sits within 5..200.
            whisperChance = b.comment("1-in-N chance per whisper check")
                    .defineInRange("chance", 80, 5, 200);
            b.pop();

            // All five entries share this section, so each carries its own prefixed key
            // (glitchesEnabled, wrongStructureEnabled, compassGlitchEnabled, loreNotesEnabled,
            // loreNoteChance) instead of the plain "enabled" and "chance" used elsewhere.
            b.push("haunt");
            hauntGlitchesEnabled = b.comment("Doors open / chests briefly empty at night")
                    .define("glitchesEnabled", true);
            hauntGlitchChance = b.comment("1-in-N chance per haunt check")
                    .defineInRange("glitchChance", 50, 5, 200);
            wrongStructureEnabled = b.comment("Torch shifts and phantom doors when turning around")
                    .define("wrongStructureEnabled", true);
            wrongStructureChance = b.comment("1-in-N chance after a sharp turn")
                    .defineInRange("wrongStructureChance", 25, 3, 100);
            // The compass glitch has a switch only, with no chance entry of its own.
            compassGlitchEnabled = b.comment("Compass goes wrong inside anomaly zones")
                    .define("compassGlitchEnabled", true);
            loreNotesEnabled = b.comment("Rare torn notes appear behind the player at night")
                    .define("loreNotesEnabled", true);
            loreNoteChance = b.comment("1-in-N chance per lore note check")
                    .defineInRange("loreNoteChance", 60, 5, 200);
            b.pop();

            b.push("gaze");
            gazeTrapEnabled = b.comment("Staring at one block too long corrupts vision")
                    .define("enabled", true);
            // The bounds of 40 to 600 ticks are 2 s to 30 s, and the default 300 is 15 s of
            // continuous staring.
            gazeTrapTicks = b.comment("Ticks of continuous stare before the trap fires (~20 ticks = 1s)")
                    .defineInRange("stareTicks", 300, 40, 600);
            b.pop();

            b.push("unsafeSleep");
            unsafeSleepEnabled = b.comment("Beds can fail or feel watched")
                    .define("enabled", true);
            unsafeSleepChance = b.comment("1-in-N chance for sleep interruptions")
                    .defineInRange("chance", 20, 3, 100);
            b.pop();

            b.push("liminal");
            liminalVisitEnabled = b.comment("Rare short visits to an empty liminal room")
                    .define("enabled", true);
            // The floor of 10 and ceiling of 300 are higher than most chance entries, which keeps
            // this among the rarer effects even at its most frequent setting.
            liminalVisitChance = b.comment("1-in-N chance per night check")
                    .defineInRange("chance", 80, 10, 300);
            // The default 160 ticks is 8 s, and the range 60..600 spans 3 s to 30 s.
            liminalVisitDurationTicks = b.comment("How long the liminal visit lasts")
                    .defineInRange("durationTicks", 160, 60, 600);
            b.pop();

            b.push("jukebox");
            jukeboxGlitchEnabled = b.comment("Playing jukeboxes can glitch into whispers/static")
                    .define("enabled", true);
            jukeboxGlitchChance = b.comment("1-in-N chance while a nearby jukebox is playing")
                    .defineInRange("chance", 30, 3, 100);
            b.pop();

            b.push("inventory");
            inventoryShiftEnabled = b.comment("Rarely shift one inventory item by one slot, then restore")
                    .define("enabled", true);
            inventoryShiftChance = b.comment("1-in-N chance per night inventory check")
                    .defineInRange("chance", 55, 5, 200);
            b.pop();

            b.push("doorKnock");
            doorKnockEnabled = b.comment("Knock sounds on nearby doors when alone at night")
                    .define("enabled", true);
            doorKnockChance = b.comment("1-in-N chance per knock check")
                    .defineInRange("chance", 40, 3, 100);
            b.pop();

            b.push("inventoryWhisper");
            inventoryWhisperEnabled = b.comment("Held items sometimes whisper short text")
                    .define("enabled", true);
            inventoryWhisperChance = b.comment("1-in-N chance while holding an item at night")
                    .defineInRange("chance", 50, 5, 150);
            b.pop();

            b.push("wrongBiomeSound");
            wrongBiomeSoundEnabled = b.comment("Play mismatched biome ambience at night")
                    .define("enabled", true);
            wrongBiomeSoundChance = b.comment("1-in-N chance per ambience check")
                    .defineInRange("chance", 40, 3, 100);
            b.pop();

            b.push("lightFlicker");
            lightFlickerEnabled = b.comment("Torches briefly feel like they die")
                    .define("enabled", true);
            lightFlickerChance = b.comment("1-in-N chance per flicker check")
                    .defineInRange("chance", 35, 3, 100);
            b.pop();

            b.push("signName");
            signNameGlitchEnabled = b.comment("Nearby signs briefly show the player's name")
                    .define("enabled", true);
            signNameGlitchChance = b.comment("1-in-N chance per sign check")
                    .defineInRange("chance", 50, 5, 150);
            b.pop();

            b.push("underBed");
            underBedSoundEnabled = b.comment("Sounds from under the bed while sleeping")
                    .define("enabled", true);
            // The lower bound is 2, so at its most frequent setting the check succeeds on about
            // half of tries under the 1-in-N reading.
            underBedSoundChance = b.comment("1-in-N chance per under-bed check while sleeping")
                    .defineInRange("chance", 30, 2, 100);
            b.pop();

            b.push("itemPose");
            itemPoseGlitchEnabled = b.comment("Held item briefly renders at a wrong angle")
                    .define("enabled", true);
            itemPoseGlitchChance = b.comment("1-in-N chance per held-item pose check at night")
                    .defineInRange("chance", 40, 3, 100);
            b.pop();

            b.push("blindSpot");
            blindSpotEnabled = b.comment("Brief dark vignette at the edge of vision")
                    .define("enabled", true);
            blindSpotChance = b.comment("1-in-N chance per blind-spot check at night")
                    .defineInRange("chance", 35, 3, 80);
            b.pop();

            b.push("echoChat");
            echoChatEnabled = b.comment("Your chat message is whispered back to you")
                    .define("enabled", true);
            // This is the narrowest chance range, 1..30 with default 12; under the 1-in-N reading,
            // 1 would echo every message typed at night.
            echoChatChance = b.comment("1-in-N chance when chatting at night")
                    .defineInRange("chance", 12, 1, 30);
            b.pop();

            b.push("listeningPresence");
            listeningPresenceEnabled = b.comment("Palething companion: strange creature that follows you and answers as if it barely knows")
                    .define("enabled", true);
            // The default 200 ticks is 10 s between answers, and the range 40..2400 spans 2 s to 2
            // minutes.
            listeningPresenceCooldownTicks = b.comment("Cooldown between answers in ticks (20 = 1s)")
                    .defineInRange("cooldownTicks", 200, 40, 2400);
            listeningPresenceAiEnabled = b.comment("Use LLM replies when an API key is set (Mods > Horror Mod > Yapılandır, or this file). Without a key, local scripted replies are used immediately. Get a key at https://enter.pollinations.ai/keys — not billed to the mod author.")
                    .define("aiEnabled", true);
            // A free-form string with no format check in the spec, so a malformed address is
            // accepted when the file loads.
            listeningPresenceAiBaseUrl = b.comment("OpenAI-compatible chat completions URL (Pollinations default works with apiKey)")
                    .define("aiBaseUrl", "https://gen.pollinations.ai/v1/chat/completions");
            // Stored as an ordinary string entry in the same file as every other setting, with no
            // validation beyond its type.
            listeningPresenceAiApiKey = b.comment("API key (sk_...). Leave empty to use local replies only. Also editable in Mods config screen.")
                    .define("aiApiKey", "");
            listeningPresenceAiModel = b.comment("Model id (e.g. openai, openai-fast, mistral). See Pollinations model list.")
                    .define("aiModel", "openai");
            // The bounds of 2000 to 30000 ms are 2 s to 30 s, and the default 12000 is 12 s.
            listeningPresenceAiTimeoutMs = b.comment("AI request timeout in milliseconds")
                    .defineInRange("aiTimeoutMs", 12000, 2000, 30000);
            listeningPresenceGuideFollow = b.comment("Guide follows and teleports to owner if left behind")
                    .define("guideFollow", true);
            // Measured in blocks within 4..32, so the default 12 lets chat reach the Guide from 12
            // blocks away.
            listeningPresenceTalkRange = b.comment("Max distance (blocks) to talk to the Guide via chat")
                    .defineInRange("talkRange", 12, 4, 32);
            // The default 5 matches the stalker minWorldDays default, so with defaults the
            // Stalker's day gate lines up with the Guide vanishing.
            listeningPresenceGuideVanishDays = b.comment("After this many Minecraft days, the Pale Guide vanishes forever and the Stalker appears. The AI does not know this will happen.")
                    .defineInRange("guideVanishDays", 5, 2, 30);
            b.pop();

            b.push("intro");
            // This section holds a single switch and no other entries.
            introEnabled = b.comment("Show Horror Mod cinematic + setup warning once when the title screen first opens")
                    .define("enabled", true);
            b.pop();

            b.push("doorGap");
            doorGapEnabled = b.comment("Light/particles leak under closed doors")
                    .define("enabled", true);
            doorGapChance = b.comment("1-in-N chance per door-gap check at night")
                    .defineInRange("chance", 35, 3, 80);
            b.pop();

            b.push("breathBehind");
            breathBehindEnabled = b.comment("Breath sound behind the player with a camera roll")
                    .define("enabled", true);
            breathBehindChance = b.comment("1-in-N chance per breath-behind check at night")
                    .defineInRange("chance", 40, 3, 100);
            b.pop();

            b.push("fakeAdvancement");
            fakeAdvancementEnabled = b.comment("Fake progress-saved toast at night")
                    .define("enabled", true);
            fakeAdvancementChance = b.comment("1-in-N chance per fake advancement check")
                    .defineInRange("chance", 70, 5, 200);
            b.pop();

            b.push("brokenMirror");
            // A switch only; this section has no chance entry.
            brokenMirrorEnabled = b.comment("Breaking glass can spawn a brief face-like smoke")
                    .define("enabled", true);
            b.pop();

            b.push("fakeDeath");
            fakeDeathMessageEnabled = b.comment("Brief fake death message in chat")
                    .define("enabled", true);
            fakeDeathMessageChance = b.comment("1-in-N chance per fake death check at night")
                    .defineInRange("chance", 80, 5, 200);
            b.pop();

            b.push("minePressure");
            minePressureEnabled = b.comment("In tight tunnels: ambient muffles, then a distant pickaxe")
                    .define("enabled", true);
            minePressureChance = b.comment("1-in-N chance per mine-pressure check while enclosed underground")
                    .defineInRange("chance", 30, 3, 80);
            b.pop();

            b.push("vehicleGlitch");
            vehicleGlitchEnabled = b.comment("Boat/minecart controls briefly feel inverted")
                    .define("enabled", true);
            vehicleGlitchChance = b.comment("1-in-N chance per vehicle check at night")
                    .defineInRange("chance", 28, 3, 60);
            b.pop();

            b.push("furnaceSmell");
            furnaceSmellEnabled = b.comment("Lit furnaces briefly smoke wrong and click like sculk")
                    .define("enabled", true);
            furnaceSmellChance = b.comment("1-in-N chance per furnace-smell check at night")
                    .defineInRange("chance", 35, 3, 80);
            b.pop();

            b.push("treeWatcher");
            treeWatcherEnabled = b.comment("Outdoor tree-edge watcher spawns secretly at night")
                    .define("enabled", true);
            treeWatcherSpawnChance = b.comment("1-in-N chance each outdoor spawn check")
                    .defineInRange("spawnChance", 14, 1, 100);
            treeWatcherSpawnCooldownTicks = b.comment("Cooldown after a Tree Watcher appears")
                    .defineInRange("spawnCooldownTicks", 18000, 400, 24000);
            b.pop();

            b.push("ghostPlate");
            ghostPlateEnabled = b.comment("Pressure plates click with nobody standing on them")
                    .define("enabled", true);
            ghostPlateChance = b.comment("1-in-N chance per ghost-plate check at night")
                    .defineInRange("chance", 38, 3, 100);
            b.pop();

            b.push("barrelBreath");
            barrelBreathEnabled = b.comment("Closed barrels briefly breathe / whisper")
                    .define("enabled", true);
            barrelBreathChance = b.comment("1-in-N chance per barrel-breath check at night")
                    .defineInRange("chance", 40, 3, 100);
            b.pop();

            b.push("armorStandGaze");
            armorStandGazeEnabled = b.comment("Armor stands briefly turn their head toward you")
                    .define("enabled", true);
            armorStandGazeChance = b.comment("1-in-N chance per armor-stand gaze check at night")
                    .defineInRange("chance", 36, 3, 100);
            b.pop();

            b.push("glitchBiome");
            glitchBiomeEnabled = b.comment("Rare permanent glitch_field biome blobs at seed-fixed worldgen sites")
                    .define("enabled", true);
            // Bounded 1..20 with default 3, so under the 1-in-N reading about a third of candidate
            // chunks become sites. A value of 1 would turn every candidate into a site.
            glitchBiomeChance = b.comment("1-in-N of spaced candidate chunks become a glitch site (seed-stable)")
                    .defineInRange("chance", 3, 1, 20);
            // Measured in blocks within 24..128; the default 72 gives a blob up to 144 blocks
            // across.
            glitchBiomeRadius = b.comment("Radius of painted glitch biome blobs (blocks)")
                    .defineInRange("radius", 72, 24, 128);
            // Spacing is counted in chunks of 16 blocks, so the default 48 places candidates 768
            // blocks apart and the maximum 128 places them 2048 blocks apart.
            glitchBiomeChunkSpacing = b.comment("Chunk grid spacing between candidate glitch sites")
                    .defineInRange("chunkSpacing", 48, 16, 128);
            // The lower bound is exactly 300, so the file cannot go below the low end of the
            // recommendation in the comment; the upper bound is 2048.
            glitchBiomeMinSpawnDistance = b.comment("Minimum distance from world spawn before a glitch site can paint (keep 300–400+)")
                    .defineInRange("minSpawnDistance", 400, 300, 2048);
            glitchBiomeBlocksEnabled = b.comment("Hang custom echo crystals from tree leaves in painted blobs (no solid crystal cubes)")
                    .define("blocksEnabled", true);
            // Bounded 5..100 with default 55; unlike the 1-in-N entries, a higher value here means
            // more.
            glitchBiomeBlockDensity = b.comment("How densely hanging crystals grow on leaves (higher = more)")
                    .defineInRange("blockDensity", 55, 5, 100);
            glitchBiomeSpreadEnabled = b.comment("Once per Minecraft day, expand existing glitch_field into neighboring biomes")
                    .define("spreadEnabled", true);
            glitchBiomeSpreadSearchRadius = b.comment("How far from a player to look for glitch edges to expand")
                    .defineInRange("spreadSearchRadius", 80, 32, 160);
            // Measured in blocks within 4..32; the default 12 is a patch up to 24 blocks across.
            glitchBiomeSpreadStep = b.comment("Radius of each daily expansion patch (blocks)")
                    .defineInRange("spreadStep", 12, 4, 32);
            // With defaults, one day can add up to 4 patches of radius 12 per player, and the
            // range allows 1 to 12 patches.
            glitchBiomeSpreadPatches = b.comment("How many edge patches expand per player per day")
                    .defineInRange("spreadPatches", 4, 1, 12);
            b.pop();

            b.push("atmosphere");
            atmosphereEnabled = b.comment("Lightweight night atmosphere (fog + soft vignette + slight darkening). No Iris/Oculus required.")
                    .define("enabled", true);
            // The range 0..100 lets the fog be turned off at 0; the default is 55.
            atmosphereFogStrength = b.comment("How much denser/colder night fog becomes (0 = off, 100 = strong)")
                    .defineInRange("fogStrength", 55, 0, 100);
            atmosphereVignetteStrength = b.comment("Soft edge vignette strength at night (0 = off, 100 = strong)")
                    .defineInRange("vignetteStrength", 40, 0, 100);
            atmosphereDarknessStrength = b.comment("Slight fullscreen darkening at night (0 = off, 100 = strong)")
                    .defineInRange("darknessStrength", 25, 0, 100);
            // The final pop leaves the builder at the root path before build() runs in the static
            // initializer.
            b.pop();
        }
    }
}
