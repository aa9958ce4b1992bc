/**
 * Registers the game's assets in one static call: each AssetLoader.load call pairs an integer id
 * with a resource path, formed by appending a relative name to one base directory and followed by
 * zero to three extra integers. Calls are grouped by kind (textures, level scenery, pickups,
 * aircraft, bosses, clouds, ground units, cutscene pieces, effects, map and skybox) and run
 * strictly in source order. The class holds no state of its own.
 */
public final class GameAssets {

    /**
     * Static and takes no arguments, so it needs no instance; calling it again repeats each load
     * call with the same ids and paths.
     */
    public static final void loadAssets() {

        // Each path below is basePath plus a relative name with no leading slash, so the trailing
        // slash here is what separates them; for example basePath + "tex/master" gives
        // "/contentHeliStrike/jsr/tex/master".
        String basePath = "/contentHeliStrike/jsr/";

        // Textures
        AssetLoader.load( 1, basePath + "tex/map" );
        // Textures use the two-argument form, an id and a path with no numeric options. Ids 1 and
        // 2 come back below for jungle models, which go through the four-argument form instead.
        AssetLoader.load( 0, basePath + "tex/master" );
        AssetLoader.load( 2, basePath + "tex/explosion" );

        // Jungle
        AssetLoader.load( 1, basePath + "3d/jungle_01", 4096, 0 );
        // Scenery loads pass two integers after the path; each jungle entry passes 4096 and 0.
        AssetLoader.load( 2, basePath + "3d/jungle_02", 4096, 0 );
        AssetLoader.load( 3, basePath + "3d/jungle_03", 4096, 0 );
        AssetLoader.load( 4, basePath + "3d/jungle_04", 4096, 0 );
        AssetLoader.load( 5, basePath + "3d/jungle_05", 4096, 0 );
        AssetLoader.load( 6, basePath + "3d/jungle_06", 4096, 0 );
        AssetLoader.load( 7, basePath + "3d/jungle_07", 4096, 0 );
        AssetLoader.load( 8, basePath + "3d/jungle_boss01", 4096, 0 );
        AssetLoader.load( 9, basePath + "3d/jungle_boss02", 4096, 0 );
        AssetLoader.load( 10, basePath + "3d/jungle_boss03", 4096, 0 );
        
        // Islands
        AssetLoader.load( 2000, basePath + "3d/islands_island01", 4096, 0 );
        // Island ids run from 2000 to 2006 and then jump to 2012 for the boss pieces, so ids 2007
        // to 2011 are not registered here.
        AssetLoader.load( 2001, basePath + "3d/islands_island02", 4096, 0 );
        AssetLoader.load( 2002, basePath + "3d/islands_island03", 4096, 0 );
        AssetLoader.load( 2003, basePath + "3d/islands_island04", 4096, 0 );
        AssetLoader.load( 2004, basePath + "3d/islands_island05", 4096, 0 );
        AssetLoader.load( 2005, basePath + "3d/islands_island06", 4096, 0 );
        AssetLoader.load( 2006, basePath + "3d/islands_island07", 4096, 0 );
        AssetLoader.load( 2012, basePath + "3d/islands_boss01", 4096, 0 );
        AssetLoader.load( 2013, basePath + "3d/islands_boss02", 4096, 0 );
        AssetLoader.load( 2014, basePath + "3d/islands_boss03", 4096, 0 );
        
        // Canyon
        AssetLoader.load( 22, basePath + "3d/canyon01", 4096, 2 );
        // Canyon scenery passes 2 as its last integer where jungle and island scenery pass 0.
        AssetLoader.load( 23, basePath + "3d/canyon02", 4096, 2 );
        AssetLoader.load( 24, basePath + "3d/canyon03", 4096, 2 );
        AssetLoader.load( 25, basePath + "3d/canyon04", 4096, 2 );
        AssetLoader.load( 26, basePath + "3d/canyon05", 4096, 2 );
        AssetLoader.load( 27, basePath + "3d/canyon06", 4096, 2 );
        AssetLoader.load( 28, basePath + "3d/canyon07", 4096, 2 );
        AssetLoader.load( 29, basePath + "3d/canyon08", 4096, 2 );
        AssetLoader.load( 30, basePath + "3d/canyon09", 4096, 2 );
        // The building entries sit inside the canyon block with ids 31 to 33 and keep 0 as their
        // last integer; ids 34 to 38 are not used before the canyon bosses start at 39.
        AssetLoader.load( 31, basePath + "3d/unit_building01", 4096, 0 );
        AssetLoader.load( 32, basePath + "3d/unit_building02", 4096, 0 );
        AssetLoader.load( 33, basePath + "3d/unit_building03", 4096, 0 );
        AssetLoader.load( 39, basePath + "3d/canyon_boss01", 4096, 2 );
        AssetLoader.load( 40, basePath + "3d/canyon_boss02", 4096, 2 );
        // The silo passes 0 while the other canyon boss pieces around it pass 2.
        AssetLoader.load( 41, basePath + "3d/canyon_boss02_silo", 4096, 0 );
        AssetLoader.load( 42, basePath + "3d/canyon_boss02_exp", 4096, 2 );
        AssetLoader.load( 43, basePath + "3d/canyon_boss02_fx", 4096, 2 );
        AssetLoader.load( 44, basePath + "3d/canyon_boss03", 4096, 2 );
        
        // Powerups
        AssetLoader.load( 800, basePath + "3d/powerup_weapon", 1024, 0, 1 );
        // Pickups and units use the five-argument form with 1024 and a trailing 1. The listing
        // order does not follow id order (800, 804, 801, 805, 803), so ids cannot be inferred from
        // position.
        AssetLoader.load( 804, basePath + "3d/powerup_life", 1024, 0, 1 );
        AssetLoader.load( 801, basePath + "3d/powerup_health", 1024, 0, 1 );
        AssetLoader.load( 805, basePath + "3d/powerup_bomb", 1024, 0, 1 );
        AssetLoader.load( 803, basePath + "3d/powerup_shield", 1024, 0, 1 );
        AssetLoader.load( 806, basePath + "3d/collect01", 1024, 2, 1 );
        
        // Helicopters
        AssetLoader.load( 509, basePath + "3d/unit_apache", 1024, 0, 1 );
        // The rotor passes 2 where the helicopter bodies pass 0.
        AssetLoader.load( 508, basePath + "3d/unit_apache_rotor", 1024, 2, 1 );
        AssetLoader.load( 514, basePath + "3d/unit_hind", 1024, 0, 1 );
        AssetLoader.load( 515, basePath + "3d/unit_hokum", 1024, 0, 1 );
        AssetLoader.load( 516, basePath + "3d/unit_osprey", 1024, 0, 1 );
        AssetLoader.load( 518, basePath + "3d/unit_cayuse", 1024, 0, 1 );
        
        // Planes
        AssetLoader.load( 513, basePath + "3d/unit_f16", 1024, 0, 1 );
        AssetLoader.load( 517, basePath + "3d/unit_a10", 1024, 0, 1 );
        
        // Bosses
        AssetLoader.load( 602, basePath + "3d/unit_bosshover", 1024, 0, 1 );
        AssetLoader.load( 603, basePath + "3d/unit_bosshover_d", 1024, 0, 1 );
        AssetLoader.load( 604, basePath + "3d/unit_bosstank_base", 1024, 0, 1 );
        AssetLoader.load( 605, basePath + "3d/unit_bosstank_cannon", 1024, 0, 1 );
        AssetLoader.load( 606, basePath + "3d/unit_bosstank_turret", 1024, 0, 1 );
        AssetLoader.load( 607, basePath + "3d/unit_bosstank_d", 1024, 0, 1 );
        AssetLoader.load( 600, basePath + "3d/unit_bossbomber", 1024, 0, 1 );
        AssetLoader.load( 601, basePath + "3d/unit_bossheli_d", 1024, 0, 1 );
        AssetLoader.load( 612, basePath + "3d/unit_bossheli_w1", 1024, 0, 1 );
        AssetLoader.load( 613, basePath + "3d/unit_bossheli_w2", 1024, 0, 1 );
        AssetLoader.load( 608, basePath + "3d/unit_bossbomber_w1", 1024, 0, 1 );
        AssetLoader.load( 609, basePath + "3d/unit_bossbomber_w2", 1024, 0, 1 );
        AssetLoader.load( 614, basePath + "3d/unit_bosstank_w1", 1024, 0, 1 );
        AssetLoader.load( 615, basePath + "3d/unit_bosstank_w2", 1024, 0, 1 );
        AssetLoader.load( 610, basePath + "3d/unit_bosshover_w1", 1024, 0, 1 );
        AssetLoader.load( 611, basePath + "3d/unit_bosshover_w2", 1024, 0, 1 );
        
        // Clouds
        AssetLoader.load( 500, basePath + "3d/cloud_01", 1024, 0, 1 );
        // The same cloud_01 path is registered under ids 500, 501 and 502, and once more below as
        // 807 with 512 and 2, so one resource path maps to four ids.
        AssetLoader.load( 501, basePath + "3d/cloud_01", 1024, 0, 1 );
        AssetLoader.load( 502, basePath + "3d/cloud_01", 1024, 0, 1 );
        
        // Units
        AssetLoader.load( 529, basePath + "3d/unit_guardtower", 1024, 0, 1 );
        AssetLoader.load( 530, basePath + "3d/unit_guardtower_d", 1024, 0, 1 );
        AssetLoader.load( 531, basePath + "3d/unit_gunboat", 1024, 0, 1 );
        AssetLoader.load( 532, basePath + "3d/unit_gunboat_d", 1024, 0, 1 );
        AssetLoader.load( 527, basePath + "3d/unit_hovercraft", 1024, 0, 1 );
        AssetLoader.load( 528, basePath + "3d/unit_hovercraft_d", 1024, 0, 1 );
        AssetLoader.load( 523, basePath + "3d/unit_scud", 1024, 0, 1 );
        AssetLoader.load( 524, basePath + "3d/unit_scud_d", 1024, 0, 1 );
        AssetLoader.load( 525, basePath + "3d/unit_truck", 1024, 0, 1 );
        AssetLoader.load( 526, basePath + "3d/unit_truck_d", 1024, 0, 1 );
        AssetLoader.load( 536, basePath + "3d/unit_tank", 1024, 0, 1 );
        AssetLoader.load( 537, basePath + "3d/unit_tank_d", 1024, 0, 1 );
        AssetLoader.load( 533, basePath + "3d/unit_rockettower_base", 1024, 0, 1 );
        AssetLoader.load( 534, basePath + "3d/unit_rockettower_turret", 1024, 0, 1 );
        AssetLoader.load( 535, basePath + "3d/unit_rockettower_d", 1024, 0, 1 );
        
        // Cutscene
        AssetLoader.load( 499, basePath + "3d/cutscene_nuke_exp", 1024, 2, 1 );
        // The nuke world model uses the four-argument form with 1 and no trailing value, unlike
        // the five-argument entries around it.
        AssetLoader.load( 498, basePath + "3d/cutscene_nuke_world", 1024, 1 );
        AssetLoader.load( 538, basePath + "3d/unit_shield", 1024, 2, 1 );
        
        // Other
        AssetLoader.load( -5000, basePath + "3d/shot_mg", 512, 2 );
        // Effects pass 512 where units pass 1024. The machine-gun shot just above is the only
        // entry with a negative id, -5000, which is the negation of this explosion's 5000. It also
        // omits the trailing 1.
        AssetLoader.load( 5000, basePath + "3d/explosion01", 512, 2, 1 );
        AssetLoader.load( 5001, basePath + "3d/explosion02", 512, 2, 1 );
        AssetLoader.load( 5002, basePath + "3d/explosion_nuke", 512, 2, 1 );
        AssetLoader.load( 807, basePath + "3d/cloud_01", 512, 2, 1 );

        // Map
        AssetLoader.load( 6000, basePath + "3d/map", 1024, 1 );

        // Skybox
        AssetLoader.load( 7000, basePath + "3d/skybox", 0 );
    }
}
