package common;

import android.os.Bundle;

import tasks.TaskCompletion;

/**
 * The answer to a pack request: the service's Bundle once it has answered.
 */
public final class PackStatesResult extends TaskCompletion<Bundle> {
}
