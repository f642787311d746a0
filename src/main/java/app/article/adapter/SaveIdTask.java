/*
 * Holds an id string and, when run, puts it under the key "id" into a new Bundle, printing any
 * exception.
 */
package app.article.adapter;

import android.os.Bundle;

public final class SaveIdTask implements Runnable {
    public final String id;

    public SaveIdTask(String id) {
        this.id = id;
    }

    @Override
    public final void run() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
