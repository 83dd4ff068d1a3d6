package com.velveria.pclinklibrary.constant;

/**
 * Store PCLink model's constant value or default value.
 */
public class PCLinkLibraryConstant {
	
	/**
	 * Read as a compile-time constant, so callers must be rebuilt for a change to take effect.
	 */
	public static final boolean DEBUG = true; 
	
	// Version code
	public static final String VERSION_CODE = "1.1.1";
	
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Handler message codes; each must stay distinct, since a receiver switches on them.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Key names received from the BluetoothChatService Handler
    public static final String DEVICE_NAME = "device_name";
    /**
     * Bundle key for the message text; sender and receiver must use this same spelling.
     */
    public static final String TOAST = "TOAST";
    
    // Velveria series meter default pin code
    public static final String METER_PIN_CODE = "111111";
    
    // Velveria series meter default prefix
    public static final String VELVERIA_SERIES_METER_NAME_PREFIX = "velveria";
    
    // Fora series meter default prefix
    public static final String FORA_SERIES_METER_NAME_PREFIX = "fora";
    
    // Diamond series meter default prefix
    public static final String DIAMOND_SERIES_METER_NAME_PREFIX = "diamond";

    /* HTC Device Default Value */
    // HTC device brand name
    public static final String hTC_BRAND_NAME = "HTC";
    
    // HTC device delay time.
    public static final int hTC_DEVICE_DELAY_TIME = 3000;
    
    // HTC device delay between unpairing and pairing a bluetooth device.
    public static final int hTC_DEVICE_UNPAIR_AND_PAIRED_DELAY_TIME = 2000;
    
    // Base commands of meter
    public static final int CMD_16 = 0x16;
    /**
     * Command codes are the byte values themselves, so each constant equals its own name read as
     * hex, for example CMD_2A is 42.
     */
    public static final int CMD_21 = 0x21;
    public static final int CMD_22 = 0x22;
    public static final int CMD_23 = 0x23;
    public static final int CMD_24 = 0x24;
    public static final int CMD_25 = 0x25;
    public static final int CMD_26 = 0x26;
    public static final int CMD_27 = 0x27;
    public static final int CMD_28 = 0x28;
    public static final int CMD_29 = 0x29;
    public static final int CMD_2A = 0x2A;
    public static final int CMD_2B = 0x2B;
    public static final int CMD_2E = 0x2E;
    public static final int CMD_31 = 0x31;
    public static final int CMD_33 = 0x33;
    public static final int CMD_37 = 0x37;
    public static final int CMD_38 = 0x38;
    public static final int CMD_3A = 0x3A;
    public static final int CMD_41 = 0x41;
    
    /**
     * Every code here fits in one byte, 0x00 to 0xFF; CMD_BD at 0xBD is 189, the largest.
     */
    public static final int CMD_43 = 0x43;
    public static final int CMD_46 = 0x46;
    public static final int CMD_47 = 0x47;
    public static final int CMD_48 = 0x48;
    public static final int CMD_49 = 0x49;
    public static final int CMD_4B = 0x4B;
    
    public static final int CMD_4C = 0x4C;
    public static final int CMD_52 = 0x52;
    public static final int CMD_54 = 0x54;
    public static final int CMD_70 = 0x70;
    public static final int CMD_71 = 0x71;
    public static final int CMD_72 = 0x72;
    public static final int CMD_74 = 0x74;
    public static final int CMD_77 = 0x77;
    public static final int CMD_84 = 0x84;
    public static final int CMD_86 = 0x86;
    public static final int CMD_87 = 0x87;
    public static final int CMD_BA = 0xBA;
    public static final int CMD_BD = 0xBD;
}
