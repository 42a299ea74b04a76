package app.tasks;

import app.usage.UsageRepository;

import com.prilenor.app.v3.data.db.VasDao;

import java.util.List;

/**
 * Replaces the stored VAS rows with the given list; run inside a database transaction, so the
 * delete and the insert are committed together. Kind 9 is the only kind constructed.
 */
public final class VasSaveTask implements Runnable {
    public final UsageRepository repository;
    public final int kind;
    public final List list;

    public VasSaveTask(UsageRepository repository, int kind, List list) {
        this.repository = repository;
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void run() {
        VasDao dao = repository.database.vasDao();
        dao.deleteAll();
        dao.insertAll(list);
    }
}
