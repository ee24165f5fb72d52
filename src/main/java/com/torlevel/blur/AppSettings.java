/*
 * The callback contract ExportService uses to drive the export screen through both stages.
 */
package com.torlevel.blur;

/**
 * Receives the progress of the two export stages.
 */
public interface AppSettings {
    void onProgress(float progress);

    void startExport(String mainVideoPath);

    void onExportProgress(float progress);
}
