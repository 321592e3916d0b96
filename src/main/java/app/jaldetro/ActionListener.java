/*
 * Callback interface with five argument-less, result-less actions: edit, save, back, delete and
 * close.
 */
package app.jaldetro;

public interface ActionListener {
   void onEdit();

   void onSave();

   void onBack();

   void onDelete();

   void onClose();
}
