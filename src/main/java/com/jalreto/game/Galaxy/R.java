package com.jalreto.game.Galaxy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int autopromo_banner = 2130837504;
        public static final int autopromo_square = 2130837505;
        public static final int icon = 2130837506;
        public static final int icon32 = 2130837507;
        public static final int mmusia_notif = 2130837508;
        public static final int mmusiaicon = 2130837509;
    }

    public static final class id {
        public static final int btnAskNo = 2131034115;
        public static final int btnAskYes = 2131034114;
        public static final int btnBackupChoiceRestore = 2131034120;
        public static final int btnBackupChoiceSave = 2131034118;
        public static final int btnBackupKeyClose = 2131034130;
        public static final int btnBackupValidateKey = 2131034125;
        public static final int chkNeverAskAgain = 2131034116;
        public static final int txtAskRating = 2131034113;
        public static final int txtBackupDescriptiveError = 2131034122;
        public static final int txtBackupExplainInputKey = 2131034123;
        public static final int txtBackupExplainKey = 2131034127;
        public static final int txtBackupExplainRestore = 2131034119;
        public static final int txtBackupExplainSave = 2131034117;
        public static final int txtBackupExplainWriteKey = 2131034129;
        public static final int txtBackupInfoError = 2131034121;
        public static final int txtBackupInputKey = 2131034124;
        public static final int txtBackupKey = 2131034128;
        public static final int txtBackupRestoreSuccess = 2131034126;
        public static final int txtBackupWait = 2131034131;
        public static final int webAbout = 2131034112;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int ask4rate = 2130903041;
        public static final int backup_choice = 2130903042;
        public static final int backup_error = 2130903043;
        public static final int backup_restore = 2130903044;
        public static final int backup_restore_success = 2130903045;
        public static final int backup_save = 2130903046;
        public static final int backup_wait = 2130903047;
    }

    public static final class string {
        public static final int about = 2130968661;
        public static final int about_title = 2130968602;
        public static final int app_name = 2130968591;
        public static final int ask4rate_checkbox = 2130968596;
        public static final int ask4rate_later = 2130968599;
        public static final int ask4rate_text = 2130968597;
        public static final int ask4rate_yes = 2130968598;
        public static final int ask_a_hint_24h = 2130968645;
        public static final int ask_a_hint_warning = 2130968644;
        public static final int backup = 2130968576;
        public static final int backup_error = 2130968584;
        public static final int backup_error_default = 2130968585;
        public static final int backup_explain_input_key = 2130968581;
        public static final int backup_explain_key = 2130968579;
        public static final int backup_explain_restore = 2130968578;
        public static final int backup_explain_save = 2130968577;
        public static final int backup_explain_write_key = 2130968580;
        public static final int backup_fakekey = 2130968588;
        public static final int backup_restore = 2130968587;
        public static final int backup_restore_success = 2130968582;
        public static final int backup_save = 2130968586;
        public static final int backup_wait = 2130968583;
        public static final int beta_expired = 2130968664;
        public static final int beta_feedback = 2130968665;
        public static final int close = 2130968600;
        public static final int gfxlang = 2130968589;
        public static final int market_not_found = 2130968592;
        public static final int mmusia_lang = 2130968590;
        public static final int res_about = 2130968601;
        public static final int res_arcade = 2130968618;
        public static final int res_ask_quit = 2130968606;
        public static final int res_best_level = 2130968638;
        public static final int res_challenge = 2130968617;
        public static final int res_continue = 2130968626;
        public static final int res_easy = 2130968620;
        public static final int res_end_pack_title = 2130968651;
        public static final int res_exit_level = 2130968649;
        public static final int res_game_over = 2130968636;
        public static final int res_good_job = 2130968629;
        public static final int res_hard = 2130968622;
        public static final int res_level = 2130968631;
        public static final int res_level_locked = 2130968630;
        public static final int res_levels = 2130968637;
        public static final int res_lock = 2130968662;
        public static final int res_locked_arcade = 2130968655;
        public static final int res_locked_timeattack = 2130968654;
        public static final int res_max_level = 2130968610;
        public static final int res_medium = 2130968621;
        public static final int res_mmusia = 2130968594;
        public static final int res_mmusia_menu = 2130968595;
        public static final int res_more_games = 2130968628;
        public static final int res_music = 2130968663;
        public static final int res_new_time = 2130968634;
        public static final int res_newgame = 2130968657;
        public static final int res_next = 2130968616;
        public static final int res_no = 2130968608;
        public static final int res_no_market = 2130968658;
        public static final int res_ok = 2130968650;
        public static final int res_oneway = 2130968646;
        public static final int res_optional = 2130968647;
        public static final int res_options = 2130968639;
        public static final int res_other_games = 2130968593;
        public static final int res_pack = 2130968623;
        public static final int res_pause = 2130968625;
        public static final int res_play = 2130968603;
        public static final int res_pleasewait = 2130968656;
        public static final int res_quit = 2130968624;
        public static final int res_quit_level = 2130968605;
        public static final int res_rate = 2130968652;
        public static final int res_required = 2130968648;
        public static final int res_reset = 2130968627;
        public static final int res_retry = 2130968615;
        public static final int res_score = 2130968642;
        public static final int res_share = 2130968653;
        public static final int res_share_subject = 2130968614;
        public static final int res_share_text = 2130968613;
        public static final int res_share_title = 2130968612;
        public static final int res_sound = 2130968640;
        public static final int res_time = 2130968611;
        public static final int res_time_bonus = 2130968633;
        public static final int res_time_used = 2130968632;
        public static final int res_timeattack = 2130968619;
        public static final int res_total_score = 2130968643;
        public static final int res_total_time = 2130968635;
        public static final int res_tutorial = 2130968604;
        public static final int res_vibration = 2130968641;
        public static final int res_victory = 2130968659;
        public static final int res_want_help = 2130968660;
        public static final int res_win_level = 2130968609;
        public static final int res_yes = 2130968607;
    }
}
