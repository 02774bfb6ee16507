/*
 * Through this, a Dagger component injects a MapsFragment's fields.
 */
package com.synetix.patient.ui.main.maps;

public interface MapsFragment_GeneratedInjector {
  void injectMapsFragment(MapsFragment mapsFragment);
}
