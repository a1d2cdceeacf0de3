/*
 * Listener for IM group list results: a raw List on success and nothing on failure.
 */
package callback;

import java.util.List;

public interface ImGroupCallback {

	void finishThis();
	
    void getIMGroupSuccess(List list);

    void getIMGroupFail();

}
