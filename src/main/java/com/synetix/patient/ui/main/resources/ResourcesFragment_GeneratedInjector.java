/*
 * Declares the injection method for a ResourcesFragment's dependencies.
 */
package com.synetix.patient.ui.main.resources;

public interface ResourcesFragment_GeneratedInjector {
  void injectResourcesFragment(ResourcesFragment resourcesFragment);
}
