/*
 * Defines the keywords of a script language as pairs of a string and an int code, with parallel
 * arrays that map each keyword to its code. Directive names start with a dot, while option, rename
 * and preserve arguments are bare words. A lookup can find a word's index in `directives` or
 * `options` and read the code at the same index in `directiveTypes` or `optionTypes`. The
 * attribute names name class-file attributes, and `ATTR_Unknown` stands for any other attribute.
 * Because this is an interface, every field is implicitly public, static and final.
 */
package net.sf.aldator;

/**
 * Constants declared in aldator's script language.
 *
 */

public interface ScriptConstants {

    // directives
    static final String  DIRECTIVE_ATTRIBUTE             = ".attribute";
    /**
     * Codes 0 to 2 are general settings, and the rest go up by tens: 10s package, 20s class, 30s
     * method, 40s field, 50s ignore and 60s the last group.
     */
    static final int     TYPE_ATTRIBUTE                  = 0;
    static final String  DIRECTIVE_RENAME                = ".rename";
    static final int     TYPE_RENAME                     = 1;
    static final String  DIRECTIVE_PRESERVE              = ".preserve";
    static final int     TYPE_PRESERVE                   = 2;
    static final String  DIRECTIVE_PACKAGE               = ".package";
    /**
     * No constant here uses codes 3 to 9, so code / 10 names a directive's group; for example, 11
     * / 10 = 1 is the package group.
     */
    static final int     TYPE_PACKAGE                    = 10;
    static final String  DIRECTIVE_PACKAGE_MAP           = ".package_map";
    /**
     * In the package, class, method and field groups, the base code is the plain directive and
     * base + 1 is its "_map" variant.
     */
    static final int     TYPE_PACKAGE_MAP                = 11;
    static final String  DIRECTIVE_CLASS                 = ".class";
    static final int     TYPE_CLASS                      = 20;
    static final String  DIRECTIVE_CLASS_MAP             = ".class_map";
    static final int     TYPE_CLASS_MAP                  = 21;
    static final String  DIRECTIVE_METHOD                = ".method";
    static final int     TYPE_METHOD                     = 30;
    static final String  DIRECTIVE_METHOD_MAP            = ".method_map";
    static final int     TYPE_METHOD_MAP                 = 31;
    static final String  DIRECTIVE_FIELD                 = ".field";
    static final int     TYPE_FIELD                      = 40;
            
    static final String  DIRECTIVE_FIELD_MAP             = ".field_map";
    
    static final int     TYPE_FIELD_MAP                  = 41;

    static final String  DIRECTIVE_IGNORE                = ".ignore";
    /**
     * 50 is the plain ignore directive, and 51 to 54 follow the order package, class, method,
     * field, which is the same order as 61 to 64.
     */
    static final int     TYPE_IGNORE                     = 50;
    static final String  DIRECTIVE_IGNORE_PACKAGE        = ".ignore_package";
    static final int     TYPE_IGNORE_PACKAGE             = 51;
    static final String  DIRECTIVE_IGNORE_CLASS          = ".ignore_class";
    static final int     TYPE_IGNORE_CLASS               = 52;
    static final String  DIRECTIVE_IGNORE_METHOD         = ".ignore_method";
    static final int     TYPE_IGNORE_METHOD              = 53;
    static final String  DIRECTIVE_IGNORE_FIELD          = ".ignore_field";
    static final int     TYPE_IGNORE_FIELD               = 54;
    static final String  DIRECTIVE_OBFUSCATE             = ".obfuscate";
    /**
     * This group mirrors the ignore group: 60 is the plain form and 61 to 64 cover package, class,
     * method and field in that order.
     */
    static final int     TYPE_OBFUSCATE                  = 60;
    
    static final String  DIRECTIVE_OBFUSCATE_PACKAGE     = ".obfuscate_package";
    
    static final int     TYPE_OBFUSCATE_PACKAGE          = 61;
    static final String  DIRECTIVE_OBFUSCATE_CLASS       = ".obfuscate_class";
    static final int     TYPE_OBFUSCATE_CLASS            = 62;
    
    static final String  DIRECTIVE_OBFUSCATE_METHOD      = ".obfuscate_method";
    static final int     TYPE_OBFUSCATE_METHOD           = 63;
    static final String  DIRECTIVE_OBFUSCATE_FIELD       = ".obfuscate_field";
    static final int     TYPE_OBFUSCATE_FIELD            = 64;

    /**
     * Holds 21 names in the same order as `directiveTypes`, so both arrays must stay the same
     * length and in step; for example, `directives[4]` is ".package_map" and `directiveTypes[4]`
     * is 11. `final` fixes only the reference, so every user shares one array and writing an
     * element changes it for all users.
     */
    static final String[] directives = new String[] { DIRECTIVE_ATTRIBUTE, DIRECTIVE_RENAME,
                                                DIRECTIVE_PRESERVE, DIRECTIVE_PACKAGE,
                                                DIRECTIVE_PACKAGE_MAP, DIRECTIVE_CLASS,
                                                DIRECTIVE_CLASS_MAP, DIRECTIVE_METHOD,
                                                DIRECTIVE_METHOD_MAP, DIRECTIVE_FIELD,
                                                DIRECTIVE_FIELD_MAP, DIRECTIVE_IGNORE,
                                                DIRECTIVE_IGNORE_PACKAGE, DIRECTIVE_IGNORE_CLASS,
                                                DIRECTIVE_IGNORE_METHOD, DIRECTIVE_IGNORE_FIELD,
                                                DIRECTIVE_OBFUSCATE, DIRECTIVE_OBFUSCATE_PACKAGE,
                                                DIRECTIVE_OBFUSCATE_CLASS, DIRECTIVE_OBFUSCATE_METHOD,
                                                DIRECTIVE_OBFUSCATE_FIELD };

    /**
     * To add a directive, insert its code at the same index as its name in `directives`; otherwise
     * each later name would read the wrong code.
     */
    static final int[] directiveTypes = new int[] { TYPE_ATTRIBUTE, TYPE_RENAME,
                                                    TYPE_PRESERVE, TYPE_PACKAGE,
                                                    TYPE_PACKAGE_MAP, TYPE_CLASS,
                                                    TYPE_CLASS_MAP, TYPE_METHOD,
                                                    TYPE_METHOD_MAP, TYPE_FIELD,
                                                    TYPE_FIELD_MAP, TYPE_IGNORE,
                                                    TYPE_IGNORE_PACKAGE, TYPE_IGNORE_CLASS,
                                                    TYPE_IGNORE_METHOD, TYPE_IGNORE_FIELD,
                                                    TYPE_OBFUSCATE, TYPE_OBFUSCATE_PACKAGE,
                                                    TYPE_OBFUSCATE_CLASS, TYPE_OBFUSCATE_METHOD,
                                                    TYPE_OBFUSCATE_FIELD };

    // options
    static final String  OPTION_PUBLIC                   = "public";
    /**
     * Option codes start at 1000, well above the largest directive code of 64, so a single int
     * shows whether it came from a directive or an option.
     */
    static final int     OPTION_TYPE_PUBLIC              = 1000;
    static final String  OPTION_PROTECTED                = "protected";
    static final int     OPTION_TYPE_PROTECTED           = 1001;
    static final String  OPTION_METHOD                   = "method";
    static final int     OPTION_TYPE_METHOD              = 1002;
    static final String  OPTION_FIELD                    = "field";
    static final int     OPTION_TYPE_FIELD               = 1003;

    /**
     * Parallel to `optionTypes` index by index; for example, index 2 is "method" and maps to 1002.
     */
    static final String[] options = new String[] { OPTION_PUBLIC, OPTION_PROTECTED,
                                             OPTION_METHOD, OPTION_FIELD };

    static final int[] optionTypes = new int[] { OPTION_TYPE_PUBLIC, OPTION_TYPE_PROTECTED,
                                                   OPTION_TYPE_METHOD, OPTION_TYPE_FIELD };

    // attributes
    static final String  ATTR_Unknown                   = "Unknown";
    /**
     * From "Code" onward these strings match the class-file attribute names exactly, including
     * case. `UnknownAttrInfo.getAttrName` returns `ATTR_Unknown` for an attribute outside this
     * set.
     */
    static final String  ATTR_Code                      = "Code";
    static final String  ATTR_ConstantValue             = "ConstantValue";
    static final String  ATTR_Exceptions                = "Exceptions";
    static final String  ATTR_LineNumberTable           = "LineNumberTable";
    static final String  ATTR_SourceFile                = "SourceFile";
    static final String  ATTR_LocalVariableTable        = "LocalVariableTable";
    static final String  ATTR_InnerClasses              = "InnerClasses";
    static final String  ATTR_Synthetic                 = "Synthetic";
    static final String  ATTR_EnclosingMethod           = "EnclosingMethod"; 
    static final String  ATTR_Signature                 = "Signature";
    static final String  ATTR_RuntimeVisibleAnnotations = "RuntimeVisibleAnnotations";

    /**
     * Lists all 12 attribute names, including "Unknown". A name that is not in this array is not
     * one of the attributes declared above.
     */
    static final String[] validAttrs = new String[] { ATTR_Unknown, 
                                                      ATTR_Code                      , 
                                                      ATTR_ConstantValue             ,
                                                      ATTR_Exceptions                , 
                                                      ATTR_LineNumberTable           , 
                                                      ATTR_SourceFile                ,
                                                      ATTR_LocalVariableTable        , 
                                                      ATTR_InnerClasses              ,
                                                      ATTR_Synthetic                 ,
                                                      ATTR_EnclosingMethod           ,
                                                      ATTR_Signature                 ,
                                                      ATTR_RuntimeVisibleAnnotations };

    /**
     * The words accepted as arguments to the ".rename" directive; `renameAttrs` lists both of
     * them.
     */
    static final String RENAME_RMIC = "rmic";
    static final String RENAME_RESOURCES = "resources";
    static final String[] renameAttrs = new String[] { RENAME_RMIC, RENAME_RESOURCES };

    /**
     * The single word accepted as an argument to ".preserve"; the word is lowercase and is held in
     * a one-element array.
     */
    static final String PRESERVE_REFERENCES = "hardcodedreferences";
    static final String[] preserveAttrs = new String[] { PRESERVE_REFERENCES };

}
