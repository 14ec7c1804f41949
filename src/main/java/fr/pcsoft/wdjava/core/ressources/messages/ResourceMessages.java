/*
 * Serves localized texts from six resource bundles, each looked up by key. On first use each
 * getter loads its bundle with ResourceBundle.getBundle and the class-wide locale, then caches it
 * in a static field. The static initializer sets the bundle base names, the helper strings and the
 * locale, passing each through prepareChars and then decodeChars. loadBundles reads a binary
 * resource file and can install the secondary and format bundles directly, replacing any cached
 * ones, so their getters then skip getBundle. Every getter strips one leading '#' from the key and
 * returns "" when the bundle or the key is missing.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.ApplicationConfig;
import fr.pcsoft.wdjava.core.application.ConfigCategory;
import fr.pcsoft.wdjava.core.ressources.ResourceLoader;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ResourceMessages {
   /** Le chemin des différents fichiers de ressources */
   private final static String primaryBundleName;
   /**
    * All these names are set once in the static initializer and are used as base names for
    * ResourceBundle.getBundle.
    */
   private final static String formatBundleName;
   private final static String helpBundleName;
   private final static String secondaryBundleName;
   private final static String defaultBundleName;
   private final static String formattedBundleName;

   /** Le fichier de ressources */
   private static ResourceBundle primaryBundle;

   /**
    * Each cached bundle stays null until its getter first succeeds. Only the secondary and format
    * bundles can also be set by loadBundles.
    */
   private static ResourceBundle secondaryBundle;

   private static ResourceBundle formatBundle;

   private static ResourceBundle formattedBundle;

   private static ResourceBundle defaultBundle;

   private static ResourceBundle helpBundle;

   /** Locale par défaut */
   private static Locale locale;

   private static final String configName;
   /**
    * Helper strings for loadBundles: [1] and [5] are message keys for its errors, [7] and [0] are
    * the temp file prefix and suffix, [2] is the charset for reading properties entries, and [3],
    * [4] and [6] are the IOException messages for failed header checks.
    */
   private static final String[] encodedStrings = new String[8];

   // Les différents types d'entrées du fichier de ressources
   private final static int RESOURCE_TYPE_SECONDARY = 3;
   private final static int RESOURCE_TYPE_FORMAT = 4;
   private final static int RESOURCE_TYPE_SECONDARY_PROPERTIES = 5;
   private final static int RESOURCE_TYPE_FORMAT_PROPERTIES = 6;

   static {
      configName = decodeChars(prepareChars(""));
      primaryBundleName = decodeChars(prepareChars(""));
      formatBundleName = decodeChars(prepareChars(""));
      helpBundleName = decodeChars(prepareChars(""));
      secondaryBundleName = decodeChars(prepareChars(""));
      defaultBundleName = decodeChars(prepareChars(""));
      formattedBundleName = decodeChars(prepareChars(""));
      
      encodedStrings[0] = decodeChars(prepareChars(""));
      encodedStrings[1] = decodeChars(prepareChars(""));
      encodedStrings[2] = decodeChars(prepareChars(""));
      encodedStrings[3] = decodeChars(prepareChars(""));
      encodedStrings[4] = decodeChars(prepareChars(""));
      encodedStrings[5] = decodeChars(prepareChars(""));
      encodedStrings[6] = decodeChars(prepareChars(""));
      encodedStrings[7] = decodeChars(prepareChars(""));

      // A fixed locale is set first, then replaced below depending on the config value.
      locale = new Locale(decodeChars(prepareChars("")));
      
      // The locale comes from the BUILD config value, with a default supplied. If the value is
      // null, a message is logged and a fixed locale is used; otherwise the value becomes the
      // Locale's language.
      final String s = ApplicationConfig.getValue(ConfigCategory.BUILD, configName, decodeChars(prepareChars("")));
      if (s == null) {
        fr.pcsoft.wdjava.core.debug.DebugLog.log(decodeChars(prepareChars("")));
        locale = new Locale(decodeChars(prepareChars("")));
      }
      else {
        locale = new Locale(s);
      }
   }

   /**
    * @param message
    *           String
    * @return String
    */
   public static String getMessage(String message) {
      try {
         if (primaryBundle == null)
            primaryBundle = ResourceBundle.getBundle(primaryBundleName, locale);
         message = primaryBundle.getString(normalizeKey(message));
      } catch (MissingResourceException e) {
         message = "";
      }
      return message;
   }

   /**
    * @param cle
    *           String
    * @param pParam
    *           String[]
    * @return String
    */
   public static String getMessageFormatted(String cle, String... pParam) {
      String message = null;
      try {
         if (formatBundle == null)
            formatBundle = ResourceBundle.getBundle(formatBundleName, locale);

         message = formatBundle.getString(normalizeKey(cle));
         try {
            if (pParam.length > 0)
               message =
                     StringUtils.format(message, pParam);
         } catch (MissingResourceException e) {
            throw e;
         }

      } catch (MissingResourceException e) {
         message = "";
      }
      return message;
   }

   /**
    * @param sKey
    *           String
    * @param pParam
    *           String[]
    * @return String
    */
   public static String getSecondaryMessageFormatted(String sKey,
         String... pParam) {
      String message = null;
      try {
         if (secondaryBundle == null)
            secondaryBundle = ResourceBundle.getBundle(secondaryBundleName,
                  locale);

         message = secondaryBundle.getString(normalizeKey(sKey));
         try {
            if (pParam.length > 0)
               message = StringUtils.format(message,
                     pParam);
         } catch (MissingResourceException e) {
            throw e;
         }

      } catch (MissingResourceException e) {
         message = "";
      }
      return message;
   }

   /**
    * @param pathname
    *           String
    * @throws FileException
    */
   public final static void loadBundles(String pathname) throws FileException {
      File f = FileUtils.getFile(pathname);
      ResourceFileReader lecteur_fichier = null;
      try {
         if (!f.exists()) {
            InputStream is = ResourceLoader
                  .openStream(pathname);
            if (is == null) {
               throw new FileException(
                     1, getMessageFormatted(
                           encodedStrings[1], f.getPath()));
            }
            // Copie de la ressource dans un fichier temporaire
            f = File.createTempFile(encodedStrings[7], encodedStrings[0]);
            f.deleteOnExit();
            StreamUtils.copyToFile(is,
                  f);
         }
         lecteur_fichier = new ResourceFileReader(f, "");

         // La signature du fichier :
         if (lecteur_fichier.readInt() != 1346589440) {
            throw new IOException(encodedStrings[4]);
         }
         lecteur_fichier.skipBytes(4);

         if (lecteur_fichier.readIntLE() != 1048577) {
            throw new IOException(encodedStrings[6]);
         }

         lecteur_fichier.skipBytes(8);

         if (lecteur_fichier.readIntLE() < 2301) {
            throw new IOException(encodedStrings[3]);
         }
         // Skips a block whose length is stored just before it. The position after that block is
         // the base for every offset read later.
         lecteur_fichier.skipBytes(lecteur_fichier.readIntLE());
         // Position de référence pour les offsets lus dans le fichier
         long startRefPos = lecteur_fichier.getFilePointer();
         lecteur_fichier.skipBytes(8);
         // The 64-bit offset is relative to startRefPos. The length read next counts its own 4
         // bytes, hence the -4: a stored 20 skips 16 more bytes.
         lecteur_fichier.seek(lecteur_fichier.readLongLE() + startRefPos);
         lecteur_fichier.skipBytes(12);
         lecteur_fichier.skipBytes(lecteur_fichier.readIntLE() - 4);
         // Le nombre d'entrées dans le fichier de messages
         final int nombreEntrees = lecteur_fichier.readIntLE();
         for (int compteur = 0; compteur < nombreEntrees; ++compteur) {
            // Each entry header holds size, type, offset and length, 24 bytes in all. The entry's
            // start is saved because reading a message seeks elsewhere, so the next entry is found
            // as start plus size.
            long positionEntree = lecteur_fichier.getFilePointer();
            // La taille de la zone référence
            final int tailleEntree = lecteur_fichier.readIntLE();
            // Le type du message courant
            final int typeMessage = lecteur_fichier.readIntLE();
            // L'offset du message courant, relatif à la position de référence
            final long positionMessage = lecteur_fichier.readLongLE();
            // La taille du message courant
            final long tailleMessage = lecteur_fichier.readLongLE();

            PropertyResourceBundle rs = null;
            switch (typeMessage) {
               case RESOURCE_TYPE_SECONDARY_PROPERTIES :
               case RESOURCE_TYPE_FORMAT_PROPERTIES : {
                  // On se positionne sur le message pour le lire
                  lecteur_fichier.seek(positionMessage
                        + startRefPos);
                  // The message bytes are read whole and parsed as properties, with the charset
                  // taken from encodedStrings[2].
                  final byte[] buffer = new byte[(int) tailleMessage];
                  lecteur_fichier.read(buffer);
                  final ByteArrayInputStream bais = new ByteArrayInputStream(
                        buffer);
                  rs = new PropertyResourceBundle(new InputStreamReader(bais, encodedStrings[2]));
                  bais.close();
                  break;
               }
              default:
                 break;
            }

            // Type 5 replaces the secondary bundle and type 6 replaces the format bundle. A later
            // entry of the same type overwrites an earlier one.
            if (rs != null) {
               switch (typeMessage) {
                  case RESOURCE_TYPE_SECONDARY :
                  case RESOURCE_TYPE_SECONDARY_PROPERTIES : {
                     secondaryBundle = rs;
                     break;
                  }
                  case RESOURCE_TYPE_FORMAT :
                  case RESOURCE_TYPE_FORMAT_PROPERTIES : {
                     formatBundle = rs;
                     break;
                  }
                 default:
                    break;
               }
            }
            // The reader seeks only between entries. After the last entry no seek is needed,
            // because the finally block closes the file.
            if (compteur < nombreEntrees - 1) {
               try {
                  lecteur_fichier.seek(positionEntree + tailleEntree);
               } catch (IOException e) {
                  throw e;
               }
            }
         }
      } catch (IOException e) {
         throw new FileException(
               2, getMessageFormatted(
                     encodedStrings[5], new String[] {}));
      } finally {
         // Le fichier est fermé, lu ou non
         try {
            if (lecteur_fichier != null)
               lecteur_fichier.close();
         } catch (IOException e) {
            // Rien à faire
         }
      }
   }

   /**
    * Works like getMessage, but on the default bundle, which loadBundles never sets.
    */
   public static String getDefaultMessage(String message) {
      try {
         if (defaultBundle == null)
            defaultBundle = ResourceBundle.getBundle(defaultBundleName, locale);
         message = defaultBundle.getString(normalizeKey(message));
      } catch (MissingResourceException e) {
         message = "";
      }
      return message;
   }

   /**
    * Unlike getMessageFormatted, this always calls StringUtils.format, even when no parameters are
    * passed.
    */
   public static String getFormattedDefaultMessage(String cle,
         String... pParam) {
      String message = null;
      try {
         if (formattedBundle == null)
            formattedBundle = ResourceBundle.getBundle(formattedBundleName,
                  locale);

         message = formattedBundle.getString(normalizeKey(cle));
         message = StringUtils.format(message, pParam);

      } catch (MissingResourceException e) {
         message = "";
      }
      return message;
   }

   /**
    * Removes at most one '#', and only before trimming. So "##a" becomes "#a", and " #a" also
    * becomes "#a". A null key throws NullPointerException, which the callers do not catch.
    */
   private final static String normalizeKey(String key) {
      try {
         if (key.length() > 0 && key.charAt(0) == '#'){
            key = key.substring(1);
         }
      } catch (MissingResourceException e) {
         throw e;
      }

      return key.trim();
   }

   public static String getHelpMessage(String pCleTexte) {
      String sAide;
      try {
         if (helpBundle == null)
            helpBundle = ResourceBundle.getBundle(helpBundleName, locale);
         sAide = helpBundle.getString(normalizeKey(pCleTexte));
      } catch (MissingResourceException e) {
         sAide = "";
      }
      return sAide;
   }

   /**
    * Each char is XORed in place with a key chosen by its index mod 5 from a cycle of five values.
    * For example, index 6 gives 6 % 5 = 1, so the key is 90. The result is interned, and an empty
    * array yields "".
    */
   private static String decodeChars(char[] chars) {
      int xor;
      final int kMax = chars.length;
      for (int k = 0; kMax > k; k++) {
         switch(k % 5)
         {
            case 0:
               xor = 112;
               break;
            case 1:
               xor = 90;
               break;
            case 2:
               xor = 28;
               break;
            case 3:
               xor = 22;
               break;
            default:
               xor = 13;
         }
         chars[k] = (char) (chars[k] ^ xor);
      }
      return (new String(chars)).intern();
   }

   /**
    * A one-character string gets an extra XOR with 13 here. decodeChars then XORs index 0 with
    * 112, so the net key for that character is 112 ^ 13 = 125.
    */
   private static char[] prepareChars(String s) {
      final char[] chars = s.toCharArray();
      if (chars.length == 1)
         chars[0] ^= 13;
      return chars;
   }
}
