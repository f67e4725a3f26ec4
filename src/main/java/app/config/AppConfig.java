/*
 * Holds process-wide configuration as public static fields with no accessors, plus helpers that
 * ask a ThreatDetector for five separate checks. Any class can read or overwrite any field at any
 * time, and nothing here synchronizes that access. Fields without an initializer start as null
 * (strings and three lists) or false (booleans), while others start as empty strings or empty
 * lists. Readers must therefore know which default each field has.
 */
package app.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.ads.app.model.AdUnit;
import lib.ads.security.ThreatDetector;

/**
 * Only static members, so the class never needs instantiating and its values last as long as the
 * process.
 */
public class AppConfig {

    /**
     * These start false, and no code in this class ever sets them.
     */
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagE;
    
    /**
     * Strings declared without an initializer, like this whole group, start null, so calling a
     * method such as equals or trim on one before it is assigned throws NullPointerException.
     */
    public static String settingA;
    public static String settingA0;
    public static String settingA1;
    public static String settingA2;
    
    public static String settingB;
    public static String settingB0;
    public static String settingB1;
    public static String settingB2;

    public static String settingC;
    public static String settingC1;

    public static String settingD;
    public static String settingD1;
    
    public static String settingE;
    public static String settingE1;
    
    public static String settingF;
    public static String settingF1;
    
    public static String settingG;
    public static String settingG0;
    public static String settingG1;
    public static String settingG2;
    
    public static String settingH;
    public static String settingH0;
    public static String settingH1;
    public static String settingH2;
    
    public static String settingI;
    public static String settingI0;
    public static String settingI1;
    public static String settingI2;
    
    public static String settingJ;
    public static String settingJ0;
    public static String settingJ2;
    
    public static String settingK;
    public static String settingK0;
    public static String settingK1;
    public static String settingK2;
    
    public static String settingL;
    public static String settingL0;
    public static String settingL1;
    public static String settingL2;
    
    public static String settingM;
    public static String settingM0;
    public static String settingM1;
    public static String settingM2;
    
    public static String settingN0;
    public static String settingN1;
    public static String settingN2;
    
    public static String settingO;
    public static String settingO0;
    public static String settingO1;
    public static String settingO2;
    
    public static String settingP;
    public static String settingP0;
    public static String settingP1;
    public static String settingP2;
    
    public static String settingQ;
    public static String settingQ1;
    public static String settingQ2;
    
    public static String settingR;
    public static String settingR1;
    public static String settingR2;
    
    public static String settingS;
    public static String settingS1;
    public static String settingS2;
    
    public static String settingT;
    public static String settingT2;
    
    public static String settingU;
    public static String settingU0;
    
    public static String settingV;
    public static String settingV0;
    public static String settingV1;
    
    public static String settingW;
    public static String settingW0;
    public static String settingW1;
    
    public static String settingX;
    public static String settingX0;
    public static String settingX1;
    
    public static String settingY;
    public static String settingY0;
    public static String settingY1;
    
    public static String settingZ;
    public static String settingZ0;
    public static String settingZ1;

    /**************************************/

    public static String valueA0;
    public static String valueA1;
    public static String valueA2;

    public static String valueB1;
    public static String valueB2;

    public static String valueC0;
    public static String valueC1;
    public static String valueC3;

    public static String valueD1;
    public static String valueD3;

    public static String valueE0;
    public static String valueE2;

    /**
     * Starts as an empty string while its neighbour valueF2 starts null, so an emptiness test
     * suits one and a null test the other.
     */
    public static String valueF = "";
    public static String valueF2;

    public static String valueG = "";
    public static String valueG0;
    public static String valueG2;

    public static String valueH = "";
    public static String valueH0;
    public static String valueH2;

    public static String valueI = "";
    public static String valueI0;
    public static String valueI1;
    public static String valueI2;

    public static String valueJ = "";
    public static String valueJ0;
    public static String valueJ2;

    public static String valueK = "";
    public static String valueK0;
    public static String valueK1;
    public static String valueK2;
    public static String valueK3;

    public static String valueL0;
    public static String valueL2;

    /**
     * valueM has no initializer and starts null, unlike valueF through valueK, valueN and valueP,
     * which start as empty strings.
     */
    public static String valueM;
    public static String valueM0;
    public static String valueM1;
    public static String valueM2;

    public static String valueN = "";
    public static String valueN0;
    public static String valueN1;

    public static String valueO;
    public static String valueO0;
    public static String valueO1;
    public static String valueO2;

    public static String valueP = "";
    public static String valueP1;
    public static String valueP2;

    public static String valueQ;
    public static String valueQ1;
    public static String valueQ2;

    public static String valueR;
    public static String valueR1;
    public static String valueR2;

    public static String valueS;
    public static String valueS1;
    public static String valueS2;
    public static String valueS3;

    public static String valueT;
    public static String valueT0;
    public static String valueT1;
    public static String valueT2;
    public static String valueT3;

    public static String valueU;
    public static String valueU0;
    public static String valueU1;
    public static String valueU2;
    public static String valueU3;

    public static String valueV;
    public static String valueV0;
    public static String valueV2;
    public static String valueV3;

    public static String valueW;
    public static String valueW0;
    public static String valueW1;
    public static String valueW2;

    public static String valueX;
    public static String valueX0;
    public static String valueX2;

    public static String valueY;
    public static String valueY0;
    public static String valueY1;
    public static String valueY2;

    public static String valueZ0;
    public static String valueZ2;

    /**
     * Seven of these ten lists start empty and mutable. adUnitListJ1, adUnitListN and adUnitListZ
     * start null, so iterating them before assignment throws.
     */
    public static List<AdUnit> adUnitListB0 = new ArrayList<>();
    public static List<AdUnit> adUnitListD0 = new ArrayList<>();
    public static List<AdUnit> adUnitListH1 = new ArrayList<>();
    public static List<AdUnit> adUnitListJ1;
    public static List<AdUnit> adUnitListL = new ArrayList<>();
    public static List<AdUnit> adUnitListN;
    public static List<AdUnit> adUnitListP0 = new ArrayList<>();
    public static List<AdUnit> adUnitListR0 = new ArrayList<>();
    public static List<AdUnit> adUnitListV1 = new ArrayList<>();
    public static List<AdUnit> adUnitListZ;


    /**
     * These start as empty strings, so callers can test isEmpty without a null check until
     * something stores null in them.
     */
    public static String valueD0 = "";
    public static String valueE1 = "";
    public static String valueF1 = "";
    public static String valueF0 = "";
    public static String valueG1 = "";
    public static String valueJ1 = "";
    public static String valueL1 = "";
    public static String valueQ0 = "";
    public static String valueR0 = "";
    /**
     * The single non-empty default in this group; every other field around it starts as an empty
     * string.
     */
    public static String valueS0 = "3";
    public static String valueX1 = "";
    public static String valueZ1 = "";
    public static String valueC2 = "";
    public static String valueD2 = "";
    public static String valueN2 = "";
    public static String valueA3 = "";
    public static String valueB3 = "";
    public static String valueE3 = "";
    public static String valueF3 = "";
    public static String valueG3 = "";
    public static String valueH3 = "";
    public static String valueI3 = "";
    public static String valueJ3 = "";
    public static String valueL3 = "";
    public static String valueM3 = "";
    public static String valueN3 = "";
    public static String valueO3 = "";
    public static String valueP3 = "";
    public static String valueQ3 = "";
    public static String valueR3 = "";


    /**
     * Empty-string defaults for settings whose same-letter siblings above start null, for example
     * settingC0 here versus settingC and settingC1.
     */
    public static String settingC0 = "";
    public static String settingC2 = "";
    public static String settingC3 = "";
    public static String settingD2 = "";
    public static String settingD3 = "";
    public static String settingE0 = "";
    public static String settingE2 = "";
    public static String settingE3 = "";
    public static String settingF0 = "";
    public static String settingF2 = "";
    public static String settingF3 = "";
    public static String settingG3 = "";
    public static String settingQ0 = "";
    public static String settingS0 = "";
    public static String settingT0 = "";
    public static String settingT1 = "";
    public static String settingU1 = "";
    public static String settingV2 = "";
    public static String settingW2 = "";
    public static String settingX2 = "";
    public static String settingY2 = "";
    public static String settingZ2 = "";


    /**
     * A fixed string default; like every field here it can be reassigned from anywhere.
     */
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    /**
     * Both lists are plain ArrayLists shared by the whole process. They start empty and need
     * outside locking if they are filled and read on different threads.
     */
    public static ArrayList<AppInfo> infoList = new ArrayList<>();
    public static ArrayList<AppEntry> entryList = new ArrayList<>();
    
    /**
     * Declared apart from its siblings settingA0 to settingA2 and, unlike them, starts as an empty
     * string.
     */
    public static String settingA3 = "";

    /**
     * Empty-string defaults, while valueX, valueY and valueZ0, declared earlier, start null.
     */
    public static String valueX3 = "";
    public static String valueY3 = "";
    public static String valueZ3 = "";


    /**************************************/


    public static boolean isThreatA(Context context) {
        // Each single-check helper builds a new ThreatDetector per call, so this class caches no
        // result between calls.
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatA();
    }

    public static boolean isThreatB(Context context) {
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatB();
    }

    public static boolean isThreatC(Context context) {
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatC();
    }

    public static boolean isThreatD(Context context) {
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatD();
    }

    public static boolean isThreatE(Context context) {
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatE();
    }

    /**
     * One detector serves all five checks, and || stops at the first true in the order C, D, B, A,
     * E. If isThreatC returns true, the other four are never called; the result is false only when
     * all five return false.
     */
    public static boolean isAnyThreatDetected(Context context) {
        ThreatDetector td = new ThreatDetector(context);
        return td.isThreatC() || td.isThreatD() || td.isThreatB() || td.isThreatA() || td.isThreatE();
    }


}
