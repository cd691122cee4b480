// Stand-in for Google Play services (Google+) written for this project: Plus.API, the login scope, and people/account APIs answering from the run's account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.StandInAccount;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api API = new Api("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            StandInAccount account = client == null ? null : client.getStandInAccount();
            return account == null ? null : new StandInPerson(account);
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            StandInAccount account = client == null ? null : client.getStandInAccount();
            return account == null ? null : account.getEmail();
        }
    };

    private Plus() {
    }

    private static final class StandInPerson implements Person {
        private final StandInAccount account;

        StandInPerson(StandInAccount account) {
            this.account = account;
        }

        @Override
        public String getId() {
            return account.getId();
        }

        @Override
        public String getDisplayName() {
            return account.getName();
        }

        @Override
        public Image getImage() {
            return new Image() {
                @Override
                public String getUrl() {
                    return account.getImage();
                }
            };
        }

        @Override
        public int getGender() {
            String gender = account.getGender();
            if ("male".equalsIgnoreCase(gender)) {
                return Gender.MALE;
            }
            if ("female".equalsIgnoreCase(gender)) {
                return Gender.FEMALE;
            }
            return Gender.OTHER;
        }
    }
}
