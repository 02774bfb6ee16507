/*
 * Declares the one method that injects a MyVisitFragment's dependencies.
 */
package com.synetix.patient.ui.main.myvisit;

public interface MyVisitFragment_GeneratedInjector {
  void injectMyVisitFragment(MyVisitFragment myVisitFragment);
}
