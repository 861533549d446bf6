/*
 * Serializable holder for an issue type and a list of tickets, each ticket pairing a token string
 * with an expires_in value kept as a string.
 */
package com.pelmebex.core.auth.entity;

import java.io.Serializable;
import java.util.List;

public class TicketInfo implements Serializable {
    private String issue_type;
    private List<Ticket> tickets;

    public String getIssue_type() {
        return issue_type;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    /**
     * Non-static inner class, so each Ticket holds a reference to its enclosing TicketInfo, and
     * serializing a Ticket serializes that outer object too.
     */
    public class Ticket implements Serializable {
        private String expires_in;
        private String ticket;

        public String getExpires_in() {
            return expires_in;
        }


        public String getTicket() {
            return ticket;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
