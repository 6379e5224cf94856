/*
 * Lists three reporting interaction modes: silent, notification and toast.
 */
package com.elridor.fanli.business.crashreport;

public enum ReportingInteractionMode {
  SILENT,

  NOTIFICATION,

  TOAST
}
