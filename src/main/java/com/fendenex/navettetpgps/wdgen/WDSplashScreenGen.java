/*
 * Supplies the splash screen settings through IWDSplashScreen: the background image, title,
 * version and loading message as resource ids, fixed colours, a display mode and a flag that turns
 * the loading animation on.
 */
package com.fendenex.navettetpgps.wdgen;

import com.fendenex.navettetpgps.R;

import fr.pcsoft.wdjava.core.application.IWDSplashScreen;
import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

public class WDSplashScreenGen implements IWDSplashScreen
{
  @Override
public int getCouleurFond()
  {
    return 0xffffff;
  }
  @Override
public int getCouleurLibelle()
  {
    return 0xffffff;
  }
  @Override
public IWDDegrade getFondDegrade()
  {
    return null;
  }
  @Override
public int getIdImageFond()
  {
    return R.drawable.s_p_l_a_s_c_r_e_e_n________3;
  }
  @Override
public int getIdInfoVersion()
  {
    return R.string.splashscreen_version;
  }
  @Override
public int getIdLogo()
  {
    // Generated resource ids are never 0, so no logo resource is referenced.
    return 0;
  }
  @Override
public int getIdMessageChargement()
  {
    return R.string.splashscreen_message;
  }
  @Override
public int getIdNomApplication()
  {
    return R.string.splashscreen_title;
  }
  @Override
public int getModeAffichageImageFond()
  {
    return 8;
  }
  @Override
public boolean isAvecAnimationChargement()
  {
    return true;
  }
}
