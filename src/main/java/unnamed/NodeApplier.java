/*
 * Applies an amount either across a ClassItem's eligible children or to one ColumnHandler node. A
 * child or node is eligible only when it is neither a leaf nor editable. apply counts eligible
 * children first, then shares the amount evenly among them. createTask bundles the same inputs
 * into a ProcessTask.
 */
package unnamed;

public class NodeApplier {
   public static void apply(SceneObject node, float factor, double first, double second, ProgressWorker worker, float amount, boolean flag) {
      Logger2[] context = MainFrame.getThreadContext();
      Counter eligible = new Counter();
      if (node instanceof ClassItem item) {
         item.forEachChild(child -> {
            if (!child.isLeaf() && !child.isEditable()) {
               eligible.increment();
            }
         });
         int count = eligible.count();
         // Stopping here with no eligible children applies nothing and avoids dividing by zero
         // below.
         if (count <= 0) {
            return;
         }

         // Each eligible child gets an equal share, e.g. amount 9 over 3 children gives 3 each.
         float share = amount / count;
         Counter applied = new Counter();
         item.forEachChild(child -> {
            if (!child.isEditable() && !child.isLeaf()) {
               child.apply(factor, first, second, worker, share, flag);
               applied.increment();
            }
         });
         // Returns only when a thread context exists; otherwise control falls through and node is
         // also handled as a ColumnHandler.
         if (context != null) {
            return;
         }
      }

      ColumnHandler handler = (ColumnHandler)node;
      if (!handler.isEditable() && !handler.isLeaf()) {
         handler.apply(factor, first, second, worker, amount, flag);
      }
   }

   public static ProgressWorker createTask(SceneObject node, float factor, double first, double second) {
      AppContext appContext = AppContext.current();
      // The task gets a null view when no current AppContext exists.
      return new ProcessTask(appContext != null ? appContext.getView() : null, node, factor, first, second);
   }
}
